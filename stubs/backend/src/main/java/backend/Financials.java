package backend;

import backend.Market.Instrument;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The scrip details' fundamentals elements (INCOME, BALANCE_SHEET, CASH_FLOW, EARNING_PER_SHARE,
 * SHAREHOLDINGS: the app's element types), in crores of rupees. They follow from the instrument's
 * market cap and price: a quarter's revenue is a share of the market cap that grows toward the
 * latest quarter, and every other line is computed from it; periods are the latest completed
 * quarters (newest first) and fiscal years ending in March, counted from the server's date.
 */
final class Financials {
    private static final DateTimeFormatter QUARTER = DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH);
    private static final int PERIODS = 5;

    private Financials() {
    }

    /** The element's data, or null for a type that is not a fundamentals section. */
    static Map<String, Object> section(String type, Instrument i, long now) {
        Map<String, Object> d = new LinkedHashMap<>();
        switch (type) {
            case "INCOME", "BALANCE_SHEET", "CASH_FLOW" -> {
                d.put("quarterly", periods(type, i, now, false));
                d.put("annual", periods(type, i, now, true));
            }
            case "EARNING_PER_SHARE" -> {
                List<Map<String, Object>> eps = new ArrayList<>();
                for (int k = 0; k < PERIODS; k++) {
                    double[] p = income(i, k, 1);
                    // Net profit per share: the market cap over the price is the share count.
                    eps.add(Map.of("duration", duration(quarter(now, k), "QUARTERLY"), "value", Market.round2(p[6] / i.marketCap * i.seedPrice)));
                }
                d.put("eps", eps);
            }
            case "SHAREHOLDINGS" -> {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (int k = PERIODS - 2; k >= 0; k--) {
                    double[] now1 = holdings(i, k);
                    double[] before = holdings(i, k + 1);
                    String[] names = {"Promoters", "Foreign institutions", "Domestic institutions", "Public"};
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (int h = 0; h < names.length; h++) {
                        rows.add(Map.of(
                                "shareholding", Map.of("holdingTimestamp", quarter(now, k), "shareholderType", names[h], "holdingPercentage", now1[h]),
                                "stats", Map.of("change", Market.round2(now1[h] - before[h]))));
                    }
                    groups.add(Map.of("time", quarter(now, k), "holdings", rows));
                }
                d.put("groupedShareholdings", groups);
            }
            default -> {
                return null;
            }
        }
        return d;
    }

    private static List<Map<String, Object>> periods(String type, Instrument i, long now, boolean annual) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = 0; k < PERIODS; k++) {
            String label = annual ? fiscalYear(now, k) : quarter(now, k);
            double[] p = income(i, annual ? 4 * k : k, annual ? 4 : 1);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("duration", duration(label, annual ? "ANNUAL" : "QUARTERLY"));
            switch (type) {
                case "INCOME" -> {
                    m.put("revenue", p[0]);
                    m.put("operationRevenue", p[0]);
                    m.put("otherIncome", p[1]);
                    m.put("totalIncome", p[2]);
                    m.put("totalExpenditure", p[3]);
                    m.put("ebidt", p[4]);
                    m.put("depreciation", Market.round2(p[0] * 0.03));
                    m.put("interest", Market.round2(p[0] * 0.02));
                    m.put("tax", p[5]);
                    m.put("netProfit", p[6]);
                    m.put("profitMargin", Market.round2(p[6] / p[0] * 100));
                }
                case "BALANCE_SHEET" -> {
                    double assets = Market.round2(p[0] / (annual ? 4 : 1) * 15);
                    double current = Market.round2(assets * 0.4);
                    double fixed = Market.round2(assets * 0.35);
                    double liabilities = Market.round2(assets * (0.4 + 0.1 * Math.abs(Math.sin(i.phase))));
                    double currentLiabilities = Market.round2(liabilities * 0.55);
                    m.put("totalAsset", assets);
                    m.put("totalCurrentAsset", current);
                    m.put("fixedAsset", fixed);
                    m.put("totalNonCurrentAsset", Market.round2(assets - current));
                    m.put("totalLiability", liabilities);
                    m.put("totalCurrentLiability", currentLiabilities);
                    m.put("totalNonCurrentLiability", Market.round2(liabilities - currentLiabilities));
                    m.put("totalShareholderFund", Market.round2(assets - liabilities));
                    m.put("totalCapitalPlusLiability", assets);
                    m.put("debtToAsset", Market.round2(liabilities / assets));
                }
                default -> {
                    double operating = Market.round2(p[6] * 1.1);
                    double investing = Market.round2(-p[0] * 0.05);
                    double financing = Market.round2(-p[0] * 0.02);
                    m.put("operating", operating);
                    m.put("investing", investing);
                    m.put("financing", financing);
                    m.put("netCashFlow", Market.round2(operating + investing + financing));
                }
            }
            out.add(m);
        }
        return out;
    }

    /**
     * Revenue, other income, total income, expenditure, EBITDA, tax and net profit of the span of
     * {@code quarters} quarters that ends {@code back} quarters before the latest.
     */
    private static double[] income(Instrument i, int back, int quarters) {
        double revenue = 0;
        for (int q = back; q < back + quarters; q++) {
            revenue += i.marketCap * 0.02 * (1 - 0.02 * q) * (1 + 0.05 * Math.sin(q + i.phase));
        }
        double other = revenue * 0.03;
        double total = revenue + other;
        double expenditure = total * (0.78 + 0.04 * Math.cos(i.phase + back));
        double ebitda = total - expenditure;
        double beforeTax = ebitda - revenue * 0.05;
        double tax = beforeTax * 0.25;
        return new double[]{Market.round2(revenue), Market.round2(other), Market.round2(total), Market.round2(expenditure), Market.round2(ebitda), Market.round2(tax), Market.round2(beforeTax - tax)};
    }

    /** Promoters, foreign and domestic institutions, public: percentages that add up to 100. */
    private static double[] holdings(Instrument i, int back) {
        double promoters = 45 + 10 * Math.abs(Math.sin(i.phase)) - 0.2 * back;
        double foreign = 15 + 3 * Math.sin(i.phase + back / 2.0);
        double domestic = 12 + 2 * Math.cos(i.phase + back / 3.0);
        return new double[]{Market.round2(promoters), Market.round2(foreign), Market.round2(domestic), Market.round2(100 - Market.round2(promoters) - Market.round2(foreign) - Market.round2(domestic))};
    }

    private static Map<String, Object> duration(String start, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("durationType", type);
        m.put("start", start);
        return m;
    }

    /** The quarter ending {@code back} quarters before the latest one completed, as "Jun 2026" (the app reads periods as "MMM yyyy"). */
    private static String quarter(long now, int back) {
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC).toLocalDate();
        LocalDate currentQuarterStart = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
        return currentQuarterStart.minusMonths(3L * back + 1).format(QUARTER);
    }

    /** The fiscal year (April to March) ending {@code back} years before the latest one completed, as "FY26". */
    private static String fiscalYear(long now, int back) {
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC).toLocalDate();
        int endYear = (today.getMonthValue() > 3 ? today.getYear() : today.getYear() - 1) - back;
        return String.format(Locale.ROOT, "FY%02d", endYear % 100);
    }
}
