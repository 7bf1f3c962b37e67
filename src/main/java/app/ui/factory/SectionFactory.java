/*
 * Defines a contract that returns a ColorToken for each of three sections, chosen by application
 * status.
 */
package app.ui.factory;

import app.ui.theme.ColorToken;
import ipo.status.ApplicationStatus;

public interface SectionFactory {

    ColorToken createPlanSection(ApplicationStatus status);

    ColorToken createSummarySection(ApplicationStatus status);

    ColorToken createDetailSection(ApplicationStatus status);
}
