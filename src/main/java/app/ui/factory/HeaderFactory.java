/*
 * Defines a contract for header content: a title and subtitle from a Context, a code string per
 * ApplicationStatus, and a MessageWithFaq banner built from status and display fields.
 */
package app.ui.factory;

import android.content.Context;

import app.layout2.MessageWithFaq;
import ipo.status.ApplicationStatus;

public interface HeaderFactory {

    String getHeaderTitle(Context mContext);

    MessageWithFaq createHeaderBanner(ApplicationStatus status, String ipoId, String ipoName, String logoUrl, String exchangeName, String messageImage, String ctaText);

    String getHeaderCode(ApplicationStatus status);

    String getHeaderSubtitle(Context mContext);
}
