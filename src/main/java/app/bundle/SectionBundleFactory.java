/*
 * Maps a section id string to a Bundle holding one "path" entry. The path is a FAQ route built
 * from a transaction-type value and the onboarding category value. Ids with no matching section,
 * and sections without a case, give an empty bundle.
 */
package app.bundle;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.kyc.model.KycSection;

import app.navigation.route.Route;

import kotlin.TuplesKt;

import analytics.AnalyticsTransactionType;
import analytics.FundsCategory;

public final class SectionBundleFactory {
    /**
     * Builds the route through Route.HelpRoute.FaqRoute.withCategory, with the section as the
     * first argument and the sub-section as the second.
     */
    private String buildPath(String section, String subSection) {
        // The third argument is left at its default value, null.
        return Route.HelpRoute.FaqRoute.INSTANCE.withCategory(section, subSection, null);
    }

    public final Bundle createBundle(String sectionId) {
        // A null lookup returns early, because a switch on a null enum would throw
        // NullPointerException.
        KycSection fromId = KycSection.Companion.fromId(sectionId);
        if (fromId == null) {
            return BundleKt.bundleOf();
        }
        switch (fromId) {
            // KYC_VERIFICATION and KYC_PERSONAL_SECTION both use KYC_C, so they produce the same
            // path.
            case KYC_VERIFICATION:
                return BundleKt.bundleOf(TuplesKt.to("path", buildPath(AnalyticsTransactionType.KYC_C.getValue(), FundsCategory.ONBOARDING.getValue())));
            case PAN_VERIFICATION_SECTION:
                return BundleKt.bundleOf(TuplesKt.to("path", buildPath(AnalyticsTransactionType.PAN.getValue(), FundsCategory.ONBOARDING.getValue())));
            case KYC_PERSONAL_SECTION:
                return BundleKt.bundleOf(TuplesKt.to("path", buildPath(AnalyticsTransactionType.KYC_C.getValue(), FundsCategory.ONBOARDING.getValue())));
            case BANK_SECTION:
                return BundleKt.bundleOf(TuplesKt.to("path", buildPath(AnalyticsTransactionType.BANK.getValue(), FundsCategory.ONBOARDING.getValue())));
            case SELFIE_SECTION:
                return BundleKt.bundleOf(TuplesKt.to("path", buildPath(AnalyticsTransactionType.SELFIE.getValue(), FundsCategory.ONBOARDING.getValue())));
            case SIGNATURE_SECTION:
                return BundleKt.bundleOf(TuplesKt.to("path", buildPath(AnalyticsTransactionType.SIGNATURE.getValue(), FundsCategory.ONBOARDING.getValue())));
            case ACCOUNT_ACTIVATION:
                return BundleKt.bundleOf(TuplesKt.to("path", buildPath(AnalyticsTransactionType.AOC.getValue(), FundsCategory.ONBOARDING.getValue())));
            // ACCOUNT_FORM_SECTION uses the E_SIGN value and DOCUMENT_UPLOAD_SECTION uses
            // DIGILOCKER.
            case ACCOUNT_FORM_SECTION:
                return BundleKt.bundleOf(TuplesKt.to("path", buildPath(AnalyticsTransactionType.E_SIGN.getValue(), FundsCategory.ONBOARDING.getValue())));
            case DOCUMENT_UPLOAD_SECTION:
                return BundleKt.bundleOf(TuplesKt.to("path", buildPath(AnalyticsTransactionType.DIGILOCKER.getValue(), FundsCategory.ONBOARDING.getValue())));
            // Any other section also yields an empty bundle, which callers cannot tell apart from
            // an unknown id.
            default:
                return BundleKt.bundleOf();
        }
    }
}
