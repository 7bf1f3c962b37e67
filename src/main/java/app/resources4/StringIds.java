/*
 * Groups int identifiers for text entries as public static final constants, so the Java compiler
 * copies each value into every class that uses it, and a changed value reaches a caller only when
 * that caller is recompiled. The class has no state and no methods, and being abstract it cannot
 * be instantiated directly. Constants come in lettered series first: upper-case letters each with
 * a 0 twin, and lower-case letters with a 0 twin and, for a through u, a 1 twin. Named blocks
 * follow, and within each named block the values rise by one per declaration. No two constants
 * share a value, so any of them can be case labels in the same switch.
 */
package app.resources4;

public abstract class StringIds {

  /**
   * Upper-case values rise as the letter advances, from 2131952034 at A to 2131952214 at Z, but
   * with uneven jumps such as 2131952088 at H to 2131952138 at I, so a value cannot be worked out
   * from its letter and has to be copied exactly as given.
   */
  public static final int stringResA = 2131952034;

  /**
   * Each 0 twin has its own value and is not a fixed offset from its partner: A0 minus A is
   * 2131952773 - 2131952034 = 739, while B0 minus B is 2131952775 - 2131952042 = 733.
   */
  public static final int stringResA0 = 2131952773;

  public static final int stringResB = 2131952042;

  public static final int stringResB0 = 2131952775;

  public static final int stringResC = 2131952052;

  public static final int stringResC0 = 2131952797;

  public static final int stringResD = 2131952055;

  public static final int stringResD0 = 2131952847;

  public static final int stringResE = 2131952077;

  public static final int stringResE0 = 2131952913;

  public static final int stringResF = 2131952078;

  public static final int stringResF0 = 2131952916;

  public static final int stringResG = 2131952079;

  public static final int stringResG0 = 2131952931;

  public static final int stringResH = 2131952088;

  public static final int stringResH0 = 2131952934;

  public static final int stringResI = 2131952138;

  public static final int stringResI0 = 2131952935;

  /**
   * From J to W the upper-case values step by one or two (2131952139 to 2131952154), and the twins
   * from M0 to X0 step by exactly one (2131952941 to 2131952952).
   */
  public static final int stringResJ = 2131952139;

  public static final int stringResJ0 = 2131952937;

  public static final int stringResK = 2131952140;

  public static final int stringResK0 = 2131952938;

  public static final int stringResL = 2131952141;

  public static final int stringResL0 = 2131952940;

  public static final int stringResM = 2131952142;

  public static final int stringResM0 = 2131952941;

  public static final int stringResN = 2131952144;

  public static final int stringResN0 = 2131952942;

  public static final int stringResO = 2131952145;

  public static final int stringResO0 = 2131952943;

  public static final int stringResP = 2131952147;

  public static final int stringResP0 = 2131952944;

  public static final int stringResQ = 2131952148;

  public static final int stringResQ0 = 2131952945;

  public static final int stringResR = 2131952149;

  public static final int stringResR0 = 2131952946;

  public static final int stringResS = 2131952150;

  public static final int stringResS0 = 2131952947;

  public static final int stringResT = 2131952151;

  public static final int stringResT0 = 2131952948;

  public static final int stringResU = 2131952152;

  public static final int stringResU0 = 2131952949;

  public static final int stringResV = 2131952153;

  public static final int stringResV0 = 2131952950;

  public static final int stringResW = 2131952154;

  public static final int stringResW0 = 2131952951;

  public static final int stringResX = 2131952204;

  public static final int stringResX0 = 2131952952;

  public static final int stringResY = 2131952205;

  /**
   * Y0 sits 60 above X0 (2131953012 - 2131952952), and Y0 and Z0 still stay below the lowest
   * lower-case 1 value, 2131953030.
   */
  public static final int stringResY0 = 2131953012;

  public static final int stringResZ = 2131952214;

  public static final int stringResZ0 = 2131953013;

  /**
   * The lower-case series starts at 2131951649, the smallest value in the class and below every
   * upper-case value, so the order of declarations in this file is not the order of values.
   */
  public static final int stringResLowerA = 2131951649;

  /**
   * The lower-case 0 twins fill 2131952276 to 2131952772, which lies between the upper-case series
   * and the upper-case 0 twins; z0 at 2131952772 is one below upper-case A0.
   */
  public static final int stringResLowerA0 = 2131952276;

  /**
   * Only a through u have a 1 twin, and v through z stop at the 0 twin, so code that pairs each
   * lower-case letter with three constants finds 21 full triples, not 26.
   */
  public static final int stringResLowerA1 = 2131953030;

  public static final int stringResLowerB = 2131951711;

  public static final int stringResLowerB0 = 2131952290;

  public static final int stringResLowerB1 = 2131953031;

  public static final int stringResLowerC = 2131951713;

  public static final int stringResLowerC0 = 2131952291;

  public static final int stringResLowerC1 = 2131953076;

  public static final int stringResLowerD = 2131951757;

  public static final int stringResLowerD0 = 2131952296;

  public static final int stringResLowerD1 = 2131953121;

  public static final int stringResLowerE = 2131951773;

  public static final int stringResLowerE0 = 2131952314;

  public static final int stringResLowerE1 = 2131953122;

  public static final int stringResLowerF = 2131951774;

  public static final int stringResLowerF0 = 2131952362;

  public static final int stringResLowerF1 = 2131953130;

  public static final int stringResLowerG = 2131951775;

  public static final int stringResLowerG0 = 2131952388;

  public static final int stringResLowerG1 = 2131953157;

  public static final int stringResLowerH = 2131951776;

  public static final int stringResLowerH0 = 2131952403;

  /**
   * h1 through p1 rise in steps of one, from 2131953164 to 2131953172, while the ends of the 1
   * series lie far apart: a1 is 2131953030 and u1 is 2131953315.
   */
  public static final int stringResLowerH1 = 2131953164;

  public static final int stringResLowerI = 2131951777;

  public static final int stringResLowerI0 = 2131952425;

  public static final int stringResLowerI1 = 2131953165;

  public static final int stringResLowerJ = 2131951778;

  public static final int stringResLowerJ0 = 2131952430;

  public static final int stringResLowerJ1 = 2131953166;

  public static final int stringResLowerK = 2131951784;

  public static final int stringResLowerK0 = 2131952460;

  public static final int stringResLowerK1 = 2131953167;

  public static final int stringResLowerL = 2131951825;

  public static final int stringResLowerL0 = 2131952517;

  public static final int stringResLowerL1 = 2131953168;

  public static final int stringResLowerM = 2131951826;

  public static final int stringResLowerM0 = 2131952519;

  public static final int stringResLowerM1 = 2131953169;

  public static final int stringResLowerN = 2131951828;

  public static final int stringResLowerN0 = 2131952520;

  public static final int stringResLowerN1 = 2131953170;

  /**
   * The lower-case values from o to v rise by exactly one each, from 2131951855 to 2131951862;
   * among the 0 twins, m0 through p0 do the same, from 2131952519 to 2131952522.
   */
  public static final int stringResLowerO = 2131951855;

  public static final int stringResLowerO0 = 2131952521;

  public static final int stringResLowerO1 = 2131953171;

  public static final int stringResLowerP = 2131951856;

  public static final int stringResLowerP0 = 2131952522;

  public static final int stringResLowerP1 = 2131953172;

  public static final int stringResLowerQ = 2131951857;

  public static final int stringResLowerQ0 = 2131952602;

  public static final int stringResLowerQ1 = 2131953182;

  public static final int stringResLowerR = 2131951858;

  public static final int stringResLowerR0 = 2131952603;

  public static final int stringResLowerR1 = 2131953233;

  public static final int stringResLowerS = 2131951859;

  public static final int stringResLowerS0 = 2131952617;

  public static final int stringResLowerS1 = 2131953271;

  public static final int stringResLowerT = 2131951860;

  public static final int stringResLowerT0 = 2131952681;

  public static final int stringResLowerT1 = 2131953292;

  public static final int stringResLowerU = 2131951861;

  public static final int stringResLowerU0 = 2131952713;

  public static final int stringResLowerU1 = 2131953315;

  /**
   * v is the first letter without a 1 twin; its values, 2131951862 and 2131952716, come right
   * after those of u and u0.
   */
  public static final int stringResLowerV = 2131951862;

  public static final int stringResLowerV0 = 2131952716;

  public static final int stringResLowerW = 2131951919;

  public static final int stringResLowerW0 = 2131952723;

  public static final int stringResLowerX = 2131951920;

  public static final int stringResLowerX0 = 2131952726;

  public static final int stringResLowerY = 2131951939;

  public static final int stringResLowerY0 = 2131952771;

  /**
   * z is the last lettered constant, and its value 2131952015 is the highest in the plain
   * lower-case series but still below upper-case A at 2131952034.
   */
  public static final int stringResLowerZ = 2131952015;

  public static final int stringResLowerZ0 = 2131952772;

  /** Texts of the scrip details' fundamentals and technicals cards (fundamentals.StockReportMapperImpl). */
  public static final int annual = 2131953393;

  /**
   * Counting annual, this block holds 58 constants that cover every value from 2131953393 to
   * 2131953450 with no gap, declared in case-sensitive alphabetical order, so name order and value
   * order agree here.
   */
  public static final int balanceSheetRatioLabel = 2131953394;

  public static final int balanceSheetTitle = 2131953395;

  public static final int balanceSheetViewDetails = 2131953396;

  public static final int capitalAndLiabilitiesHeader = 2131953397;

  public static final int cashFlowRatioLabel = 2131953398;

  public static final int cashFlowTitle = 2131953399;

  public static final int companyInfoTitle = 2131953400;

  public static final int debtToAsset = 2131953401;

  public static final int delivery = 2131953402;

  public static final int deliveryValue = 2131953403;

  public static final int depreciationHeader = 2131953404;

  public static final int earningPerShareSubLabel = 2131953405;

  public static final int earningPerShareTitle = 2131953406;

  public static final int ebidtHeader = 2131953407;

  public static final int exponentialMovingAverages = 2131953408;

  public static final int financingCashFlow = 2131953409;

  public static final int financingHeader = 2131953410;

  public static final int fixedAssetsHeader = 2131953411;

  public static final int incomeStatementRatioLabel = 2131953412;

  public static final int incomeStatementTitle = 2131953413;

  public static final int interestHeader = 2131953414;

  public static final int investingCashFlow = 2131953415;

  public static final int investingHeader = 2131953416;

  /**
   * This is separate from keyStatTitleFirst, keyStatTitleSecond and keyStatTitleEtf in the next
   * block, which hold 2131953603 to 2131953605.
   */
  public static final int keyStatsTitle = 2131953417;

  /**
   * This name differs by one letter from movingAverageTitle further down, which holds 2131953612;
   * the two values are distinct, and the compiler cannot catch one being used in place of the
   * other.
   */
  public static final int movingAveragesTitle = 2131953418;

  public static final int negativeCount = 2131953419;

  public static final int netCashFlowHeader = 2131953420;

  public static final int netProfit = 2131953421;

  public static final int notAvailable = 2131953422;

  public static final int operatingCashFlow = 2131953423;

  public static final int operatingHeader = 2131953424;

  public static final int operationRevenueHeader = 2131953425;

  public static final int otherIncomeHeader = 2131953426;

  public static final int periodHeader = 2131953427;

  public static final int positiveCount = 2131953428;

  public static final int profitMargin = 2131953429;

  public static final int quarterly = 2131953430;

  public static final int shareHoldingRatioLabel = 2131953431;

  public static final int shareHoldingTitle = 2131953432;

  public static final int shareholderFundsHeader = 2131953433;

  public static final int simpleMovingAverages = 2131953434;

  public static final int taxHeader = 2131953435;

  public static final int technicalIndicatorsTitle = 2131953436;

  public static final int totalAssets = 2131953437;

  public static final int totalAssetsHeader = 2131953438;

  public static final int totalCurrentAssetsHeader = 2131953439;

  public static final int totalCurrentLiabilitiesHeader = 2131953440;

  public static final int totalExpenditureHeader = 2131953441;

  public static final int totalIncome = 2131953442;

  public static final int totalIncomeHeader = 2131953443;

  public static final int totalLiabilities = 2131953444;

  public static final int totalNonCurrentAssetsHeader = 2131953445;

  public static final int totalNonCurrentLiabilitiesHeader = 2131953446;

  public static final int totalTrades = 2131953447;

  public static final int volumeAnalysisRatioLabel = 2131953448;

  public static final int volumeAnalysisSubLabel = 2131953449;

  public static final int volumeAnalysisTitle = 2131953450;

  // The scrip overview tab's labels (strings_scrip.xml, public.xml 0x7f1307b0-0x7f1307cb).
  public static final int valuePlaceholder = 2131953584;

  /**
   * This follows valuePlaceholder by one, and the run keeps adding one per declaration through
   * pivot_note_text at 2131953623, 40 constants in all. Declaration order, not name order, matches
   * value order here, and no constant in the class takes a value between 2131953450 and
   * 2131953584.
   */
  public static final int ltpLabel = 2131953585;

  public static final int highLabel = 2131953586;

  public static final int lowLabel = 2131953587;

  public static final int openLabel = 2131953588;

  public static final int closeLabel = 2131953589;

  public static final int volumeLabel = 2131953590;

  public static final int buyRecommendationLabel = 2131953591;

  public static final int sellRecommendationLabel = 2131953592;

  public static final int holdRecommendationLabel = 2131953593;

  public static final int buyTitle = 2131953594;

  public static final int sellTitle = 2131953595;

  /**
   * There are two first-label constants, one each for buy and sell, but only one middle label and
   * one last label, 2131953598 and 2131953599.
   */
  public static final int buyAxisFirstLabel = 2131953596;

  public static final int sellAxisFirstLabel = 2131953597;

  public static final int axisMiddleLabel = 2131953598;

  public static final int axisLastLabel = 2131953599;

  /**
   * Snake-case names such as this one and the pivot constants are plain Java identifiers, so
   * callers must spell them exactly, underscores included.
   */
  public static final int analyst_recommendations = 2131953600;

  public static final int analysts_recommend_based_on_the_majority_of_opinions = 2131953601;

  public static final int advancersDeclinersTitle = 2131953602;

  public static final int keyStatTitleFirst = 2131953603;

  public static final int keyStatTitleSecond = 2131953604;

  public static final int keyStatTitleEtf = 2131953605;

  public static final int sliderMinLabel = 2131953606;

  public static final int sliderMaxLabel = 2131953607;

  public static final int disclaimerLabel = 2131953608;

  public static final int disclaimerText = 2131953609;

  public static final int nameColumnTitle = 2131953610;

  public static final int ltpColumnTitle = 2131953611;

  /** The technicals' moving averages card heading and the company description's expand/collapse labels. */
  public static final int movingAverageTitle = 2131953612;

  public static final int showLess = 2131953613;

  public static final int showMore = 2131953614;

  /** The technicals' pivot levels card. */
  public static final int pivot_level_title = 2131953615;

  /**
   * Together with pivot_level_title above, the nine pivot constants take 2131953615 to 2131953623,
   * the highest values in the class.
   */
  public static final int pivot_level_desc = 2131953616;

  public static final int pivot_icon_desc = 2131953617;

  public static final int pivot_label = 2131953618;

  /**
   * The three ind_curr_ constants sit together at 2131953619 to 2131953621, and each ends in S1;
   * the class declares no S2 or other level alongside them.
   */
  public static final int ind_curr_trading_S1 = 2131953619;

  public static final int ind_curr_above_S1 = 2131953620;

  public static final int ind_curr_below_S1 = 2131953621;

  public static final int pivot_note_label = 2131953622;

  public static final int pivot_note_text = 2131953623;
}
