package backend;

import static backend.Backend.route;

import backend.Backend.ApiError;
import backend.Backend.Call;
import backend.Backend.Reply;
import backend.State.User;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The account: profile, bank accounts, nominees, reports built from the user's own trades and
 * ledger, account opening (email, opening charges, KYC through the stand-in KYC pages) and the
 * help desk tickets page.
 */
final class AccountApi {

    static final long OPENING_CHARGES_PAISE = 199_00;
    private static final List<String> KYC_STEPS = List.of("PAN", "ADDRESS", "BANK", "SIGNATURE");

    private AccountApi() {
    }

    static void register() {
        route("GET", "meta/v1/user/profile", AccountApi::profile);
        route("GET", "meta/v1/user/bankAccounts", AccountApi::bankAccounts);
        route("GET", "meta/v1/user/nominees", AccountApi::nominees);
        for (String report : List.of("v3/documents/contract_note", "v3/documents/margin_statement")) {
            route("POST", "computron/" + report, c -> reportDates(c, report));
            route("GET", "computron/" + report, c -> reportDates(c, report));
            route("POST", "computron/" + report + "/download", c -> report(c, report, false));
            route("POST", "computron/" + report + "/mail", c -> report(c, report, true));
        }
        for (String report : List.of("v2/documents/tradebook", "v2/documents/ledger", "v2/documents/realisedPL")) {
            route("POST", "computron/" + report, c -> report(c, report, "EMAIL".equals(c.str("deliveryMode"))));
        }
        route("GET", "computron/documents/{documentId}", AccountApi::document);
        route("GET", "useronboarding/v2/on-boarding/status", c -> workflow(c.userAnyFactor()));
        route("POST", "useronboarding/v1/workflow/kyc/init", AccountApi::kycInit);
        route("GET", "useronboarding/v1/journey/steps", c -> journey(c.userAnyFactor()));
        route("GET", "useronboarding/kyc/{session}", AccountApi::kycPage);
        route("GET", "useronboarding/kyc/{session}/{step}", AccountApi::kycStep);
        // The help pages read the token reply bare (IrisTokenResponse), not in the {success, data} envelope.
        route("POST", "stockbrokingiris/v1/session/token", c -> Reply.raw(Map.of("token", Backend.state().issue(c.user(), 2, null).token,
                "userId", c.user().userId)));
        route("POST", "stockbrokingiris/v1/tickets/url", c -> Map.of("url", Backend.baseUrl() + "/apis/stockbrokingiris/tickets/" + c.user().userId));
        route("GET", "stockbrokingiris/tickets/{userId}", AccountApi::ticketsPage);
        route("GET", "stockbrokingiris/tickets/{userId}/new", AccountApi::newTicket);
    }

    private static State st() {
        return Backend.state();
    }

    // ---------------------------------------------------------------- profile

    private static Object profile(Call c) {
        User u = c.userAnyFactor();
        Map<String, Object> personal = new LinkedHashMap<>();
        personal.put("correspondenceAddress", u.kyc.get("ADDRESS"));
        personal.put("dateOfBirth", u.dateOfBirth);
        personal.put("emailAddress", u.emailVerified ? u.email : null);
        personal.put("gender", null);
        personal.put("maritalStatus", null);
        personal.put("mobileNumber", u.phone);
        personal.put("name", u.name);
        personal.put("pan", u.pan);
        List<Map<String, Object>> demat = new ArrayList<>();
        if ("USER_ONBOARDED".equals(u.onboardingStatus)) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("depositoryInfo", Map.of("dpId", "12000000", "dpName", "Veldevia Securities", "depository", "CDSL"));
            d.put("dematAccNo", "120000000" + u.userId.replaceAll("\\D", ""));
            d.put("accountStatus", "ACTIVE");
            d.put("ucc", "UCC" + u.userId.replaceAll("\\D", ""));
            demat.add(d);
        }
        return Map.of("dematAccountDetails", demat, "personalDetails", personal);
    }

    private static Object bankAccounts(Call c) {
        User u = c.userAnyFactor();
        List<Map<String, Object>> list = new ArrayList<>();
        u.bankAccounts.forEach(b -> {
            Map<String, Object> a = MoneyApi.bankAccount(b);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bankId", a.get("bankId"));
            m.put("accountId", a.get("accountId"));
            m.put("bankName", a.get("bankName"));
            m.put("accountNumber", a.get("maskedAccountNumber"));
            m.put("ifsc", a.get("ifsc"));
            m.put("tags", Boolean.TRUE.equals(a.get("isPrimary")) ? List.of("PRIMARY") : List.of());
            list.add(m);
        });
        return Map.of("bankAccounts", list);
    }

    private static Object nominees(Call c) {
        User u = c.userAnyFactor();
        return Map.of("nominees", u.nominees);
    }

    // ---------------------------------------------------------------- reports

    private static long day(long millis) {
        return Math.floorDiv(millis, Market.DAY_MS) * Market.DAY_MS;
    }

    /** Days that have a document of this kind: days the user traded. */
    private static Object reportDates(Call c, String report) {
        User u = c.user();
        Set<Long> days = new LinkedHashSet<>();
        for (Map<String, Object> t : u.trades) {
            days.add(day(((Number) t.get("createdAt")).longValue()));
        }
        List<Map<String, Object>> dates = new ArrayList<>();
        days.forEach(d -> dates.add(Map.of("day", d)));
        return Map.of("reportType", reportType(report), "dates", dates);
    }

    private static String reportType(String report) {
        return switch (report.substring(report.lastIndexOf('/') + 1)) {
            case "contract_note" -> "CONTRACT_NOTE";
            case "margin_statement" -> "MARGIN_STATEMENT";
            case "tradebook" -> "TRADEBOOK";
            case "ledger" -> "CASH_LEDGER";
            default -> "PNL_REPORT";
        };
    }

    /** Builds the CSV from the user's trades or ledger; mailed ones are recorded as notifications. */
    private static Object report(Call c, String report, boolean mail) {
        User u = c.user();
        long from;
        long to;
        if (c.json().has("date")) {
            from = day(c.json().get("date").getAsLong());
            to = from + Market.DAY_MS;
        } else {
            from = c.json().has("from") ? c.json().get("from").getAsLong() : 0;
            to = c.json().has("to") ? c.json().get("to").getAsLong() + 1 : Long.MAX_VALUE;
        }
        if (to <= from) {
            throw new ApiError(400, "INVALID_RANGE", "The end date is before the start date");
        }
        String type = reportType(report);
        StringBuilder csv = new StringBuilder();
        if (type.equals("CASH_LEDGER")) {
            csv.append("date,type,narration,amount\n");
            for (Map<String, Object> e : u.ledger) {
                long t = ((Number) e.get("timestamp")).longValue();
                if (t >= from && t < to) {
                    csv.append(date(t)).append(',').append(e.get("type")).append(',').append(e.get("narration")).append(',').append(e.get("amount")).append('\n');
                }
            }
        } else if (type.equals("PNL_REPORT")) {
            csv.append("instrument,product,realised\n");
            u.positions.values().forEach(p -> csv.append(p.instrumentId).append(',').append(p.productType).append(',')
                    .append(Market.round2(TradeApi.realized(p))).append('\n'));
        } else {
            csv.append("date,order,instrument,side,product,quantity,price\n");
            for (Map<String, Object> t : u.trades) {
                long time = ((Number) t.get("createdAt")).longValue();
                if (time >= from && time < to) {
                    csv.append(date(time)).append(',').append(t.get("orderId")).append(',').append(t.get("instrumentId")).append(',')
                            .append(t.get("transactionType")).append(',').append(t.get("productType")).append(',')
                            .append(t.get("fillSize")).append(',').append(((Number) t.get("fillPrice")).doubleValue() / 100).append('\n');
                }
            }
        }
        String id = st().nextId("DOC");
        st().documents.put(id, csv.toString());
        if (mail) {
            if (u.email == null || !u.emailVerified) {
                throw new ApiError(400, "EMAIL_NOT_VERIFIED", "Add and verify your email first");
            }
            PlatformApi.notify(u, "REPORT_MAILED", "Report sent", type + " sent to " + u.email);
            return true;
        }
        return Map.of("reportType", type, "document", Map.of("url", Backend.baseUrl() + "/apis/computron/documents/" + id));
    }

    private static String date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate().toString();
    }

    private static Object document(Call c) {
        String csv = st().documents.get(c.path("documentId"));
        if (csv == null) {
            throw new ApiError(404, "DOCUMENT_NOT_FOUND", "No such document");
        }
        Reply r = new Reply(200, csv);
        r.contentType = "text/csv; charset=utf-8";
        return r;
    }

    // ---------------------------------------------------------------- account opening

    private static String kycState(User u) {
        if ("USER_ONBOARDED".equals(u.onboardingStatus) || KYC_STEPS.stream().allMatch(u.kyc::containsKey)) {
            return "COMPLETED";
        }
        return KYC_STEPS.stream().anyMatch(u.kyc::containsKey) ? "IN_PROGRESS" : "PENDING";
    }

    /** Paid, or as the last opening-charges payment stands: one started and not confirmed is in progress. */
    private static String chargesState(User u) {
        if (u.kyc.containsKey("chargesPaid")) {
            return "COMPLETED";
        }
        String last = "NONE";
        for (Map<String, Object> p : u.payments) {
            if ("ACCOUNT_OPENING_CHARGES".equals(p.get("purpose"))) {
                last = (String) p.get("state");
            }
        }
        return last.equals("PENDING") ? "IN_PROGRESS" : last.equals("FAILED") ? "FAILED" : "PENDING";
    }

    /** Email, opening charges and KYC; all three done makes the account onboarded. */
    static Map<String, Object> workflow(User u) {
        boolean onboarded = "USER_ONBOARDED".equals(u.onboardingStatus);
        Map<String, Object> email = new LinkedHashMap<>();
        email.put("step", "EMAIL_VERIFICATION");
        email.put("state", onboarded || u.emailVerified ? "COMPLETED" : "PENDING");
        Map<String, Object> charges = new LinkedHashMap<>();
        charges.put("step", "ACCOUNT_OPENING_CHARGES");
        charges.put("state", onboarded ? "COMPLETED" : chargesState(u));
        charges.put("referenceId", "AOC-" + u.userId);
        charges.put("plans", List.of(Map.of("planId", "BASIC", "amount", OPENING_CHARGES_PAISE, "preferred", true)));
        Map<String, Object> kyc = new LinkedHashMap<>();
        kyc.put("step", "KYC");
        kyc.put("state", kycState(u));
        // The app reads subStep as the KYC application status (NOT_STARTED, IN_PROGRESS, COMPLETED ...).
        kyc.put("subStep", kycState(u).equals("PENDING") ? "NOT_STARTED" : kycState(u));
        kyc.put("context", Map.of("reason", List.of()));
        if (!onboarded && email.get("state").equals("COMPLETED") && charges.get("state").equals("COMPLETED") && kyc.get("state").equals("COMPLETED")) {
            u.onboardingStatus = "USER_ONBOARDED";
            PlatformApi.notify(u, "ACCOUNT_ACTIVE", "Your account is ready", "You can now trade and invest");
        }
        return Map.of("workflowId", "WF-" + u.userId, "workflowSteps", List.of(email, charges, kyc));
    }

    private static Object kycInit(Call c) {
        User u = c.userAnyFactor();
        String session = "kyc-" + Crypto.randomToken(10);
        st().oneTime.put(session, u.userId);
        if (!"USER_ONBOARDED".equals(u.onboardingStatus)) {
            u.onboardingStatus = "KYC_IN_PROGRESS";
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tenantName", "VELDEVIA");
        data.put("intent", Backend.baseUrl() + "/apis/useronboarding/kyc/" + session);
        data.put("sessionToken", session);
        data.put("kycWorkflowId", "WF-" + u.userId);
        data.put("entityId", u.userId);
        return data;
    }

    static List<Map<String, Object>> journey(User u) {
        List<Map<String, Object>> steps = new ArrayList<>();
        int priority = 1;
        for (String s : KYC_STEPS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s);
            m.put("title", s.charAt(0) + s.substring(1).toLowerCase());
            m.put("description", "Provide your " + s.toLowerCase() + " details");
            m.put("status", u.kyc.containsKey(s) ? "COMPLETED" : "PENDING");
            m.put("priority", priority++);
            m.put("stateEngineId", s);
            m.put("parentStep", "KYC");
            m.put("mappedProfileIds", s);
            m.put("steps", List.of());
            steps.add(m);
        }
        // The app looks for the KYC_VERIFICATION entry and shows its steps.
        Map<String, Object> kyc = new LinkedHashMap<>();
        kyc.put("id", "KYC_VERIFICATION");
        kyc.put("title", "KYC verification");
        kyc.put("status", kycState(u));
        kyc.put("priority", 1);
        kyc.put("steps", steps);
        return List.of(kyc);
    }

    private static User kycUser(Call c) {
        String userId = st().oneTime.get(c.path("session"));
        if (userId == null) {
            throw new ApiError(404, "KYC_SESSION_EXPIRED", "Start KYC again");
        }
        return st().usersById.get(userId);
    }

    private static Object kycPage(Call c) {
        User u = kycUser(c);
        StringBuilder html = new StringBuilder("<ol>");
        for (String s : KYC_STEPS) {
            html.append("<li>").append(s).append(": ").append(u.kyc.containsKey(s) ? "done"
                    : "<a id=\"" + s + "\" href=\"" + c.path("session") + "/" + s + "?value=\">submit</a>").append("</li>");
        }
        return Reply.html("Account opening", html.append("</ol><p id=\"state\">").append(kycState(u)).append("</p>").toString());
    }

    /** Records one KYC step; PAN must look like a PAN. The last step submits the KYC. */
    private static Object kycStep(Call c) {
        User u = kycUser(c);
        String step = c.path("step");
        if (!KYC_STEPS.contains(step)) {
            throw new ApiError(404, "UNKNOWN_STEP", step);
        }
        String value = c.query("value", "");
        if (step.equals("PAN")) {
            String pan = value.isEmpty() && u.pan != null ? u.pan : value.toUpperCase();
            if (!pan.matches("[A-Z]{5}\\d{4}[A-Z]")) {
                return Reply.html("PAN", "<p id=\"error\">Enter a valid PAN</p>");
            }
            u.pan = pan;
            if (c.query.containsKey("dateOfBirth")) {
                u.dateOfBirth = LocalDate.parse(c.query("dateOfBirth", "")).toString();
            }
        }
        if (step.equals("BANK") && u.bankAccounts.isEmpty()) {
            com.google.gson.JsonObject bank = new com.google.gson.JsonObject();
            bank.addProperty("id", st().nextId("BA"));
            bank.addProperty("bankName", c.query("bankName", "Denvale Bank"));
            bank.addProperty("accountNumber", c.query("accountNumber", "00000" + u.phone));
            bank.addProperty("ifsc", c.query("ifsc", "DENV0000001"));
            bank.addProperty("isPrimary", true);
            u.bankAccounts.add(bank);
        }
        u.kyc.put(step, value.isEmpty() ? "submitted" : value);
        if (KYC_STEPS.stream().allMatch(u.kyc::containsKey) && !"USER_ONBOARDED".equals(u.onboardingStatus)) {
            u.onboardingStatus = "KYC_SUBMITTED";
            workflow(u);
        }
        return kycPage(c);
    }

    // ---------------------------------------------------------------- help desk

    private static Object ticketsPage(Call c) {
        User u = st().usersById.get(c.path("userId"));
        if (u == null) {
            throw new ApiError(404, "USER_NOT_FOUND", "Unknown user");
        }
        StringBuilder html = new StringBuilder("<ul>");
        u.notifications.stream().filter(n -> "TICKET".equals(n.get("type")))
                .forEach(n -> html.append("<li>").append(n.get("title")).append(": ").append(n.get("body")).append("</li>"));
        html.append("</ul><p><a id=\"new\" href=\"").append(u.userId).append("/new?subject=Help\">Raise a ticket</a></p>");
        return Reply.html("Your tickets", html.toString());
    }

    private static Object newTicket(Call c) {
        User u = st().usersById.get(c.path("userId"));
        if (u == null) {
            throw new ApiError(404, "USER_NOT_FOUND", "Unknown user");
        }
        PlatformApi.notify(u, "TICKET", st().nextId("TKT"), c.query("subject", "Help") + " (open)");
        return ticketsPage(c);
    }
}
