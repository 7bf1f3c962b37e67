/*
 * Collects string resource ids as int constants: 161 literal ones whose names are STRING_ followed
 * by their own value, and four label ids read from the generated R.string fields. Java inlines
 * static final literal ints at every use site, so a changed numbered value reaches a caller only
 * when that caller is recompiled. The class is abstract and holds only static fields, so nothing
 * in it needs an instance.
 */
package app.common.ui;

// String resource ids, named by their value.
public abstract class ScreenerKey {
  /**
   * This is the lowest value in the list: the literal constants run in strictly ascending order
   * with no value repeated, so a new id goes where its value sorts. Each name must keep the exact
   * digits of its value, because a value changed without renaming leaves the name showing a
   * different number than it holds.
   */
  public static final int STRING_2131951672 = 2131951672;

  public static final int STRING_2131951675 = 2131951675;

  public static final int STRING_2131951684 = 2131951684;

  public static final int STRING_2131951697 = 2131951697;

  public static final int STRING_2131951704 = 2131951704;

  public static final int STRING_2131951705 = 2131951705;

  public static final int STRING_2131951707 = 2131951707;

  public static final int STRING_2131951709 = 2131951709;

  public static final int STRING_2131951755 = 2131951755;

  public static final int STRING_2131951765 = 2131951765;

  public static final int STRING_2131951790 = 2131951790;

  public static final int STRING_2131951817 = 2131951817;

  public static final int STRING_2131951820 = 2131951820;

  public static final int STRING_2131951825 = 2131951825;

  public static final int STRING_2131951829 = 2131951829;

  public static final int STRING_2131951831 = 2131951831;

  public static final int STRING_2131951844 = 2131951844;

  public static final int STRING_2131951879 = 2131951879;

  public static final int STRING_2131951880 = 2131951880;

  public static final int STRING_2131951894 = 2131951894;

  public static final int STRING_2131951903 = 2131951903;

  public static final int STRING_2131951909 = 2131951909;

  public static final int STRING_2131951946 = 2131951946;

  public static final int STRING_2131951949 = 2131951949;

  public static final int STRING_2131951960 = 2131951960;

  /**
   * 2131952004 and 2131952005 are adjacent, 44 above the previous constant 2131951960.
   */
  public static final int STRING_2131952004 = 2131952004;

  public static final int STRING_2131952005 = 2131952005;

  public static final int STRING_2131952024 = 2131952024;

  public static final int STRING_2131952035 = 2131952035;

  public static final int STRING_2131952057 = 2131952057;

  /**
   * Values 2131952124 through 2131952128 are consecutive, and the run breaks at 2131952130, so no
   * constant here holds 2131952129.
   */
  public static final int STRING_2131952124 = 2131952124;

  public static final int STRING_2131952125 = 2131952125;

  public static final int STRING_2131952126 = 2131952126;

  public static final int STRING_2131952127 = 2131952127;

  public static final int STRING_2131952128 = 2131952128;

  public static final int STRING_2131952130 = 2131952130;

  public static final int STRING_2131952158 = 2131952158;

  public static final int STRING_2131952170 = 2131952170;

  public static final int STRING_2131952187 = 2131952187;

  public static final int STRING_2131952188 = 2131952188;

  public static final int STRING_2131952245 = 2131952245;

  public static final int STRING_2131952252 = 2131952252;

  public static final int STRING_2131952254 = 2131952254;

  public static final int STRING_2131952255 = 2131952255;

  /**
   * 2131952257 through 2131952260 run consecutively; 2131952261 has no constant, and the run
   * resumes from 2131952262 to 2131952265.
   */
  public static final int STRING_2131952257 = 2131952257;

  public static final int STRING_2131952258 = 2131952258;

  public static final int STRING_2131952259 = 2131952259;

  public static final int STRING_2131952260 = 2131952260;

  public static final int STRING_2131952262 = 2131952262;

  public static final int STRING_2131952263 = 2131952263;

  public static final int STRING_2131952264 = 2131952264;

  public static final int STRING_2131952265 = 2131952265;

  public static final int STRING_2131952274 = 2131952274;

  public static final int STRING_2131952295 = 2131952295;

  public static final int STRING_2131952297 = 2131952297;

  public static final int STRING_2131952302 = 2131952302;

  public static final int STRING_2131952303 = 2131952303;

  public static final int STRING_2131952307 = 2131952307;

  public static final int STRING_2131952318 = 2131952318;

  public static final int STRING_2131952320 = 2131952320;

  public static final int STRING_2131952321 = 2131952321;

  public static final int STRING_2131952330 = 2131952330;

  public static final int STRING_2131952332 = 2131952332;

  public static final int STRING_2131952333 = 2131952333;

  public static final int STRING_2131952363 = 2131952363;

  public static final int STRING_2131952382 = 2131952382;

  /**
   * Five consecutive ids, 2131952391 to 2131952395, then a gap of two before 2131952398 to
   * 2131952401 continue the sequence.
   */
  public static final int STRING_2131952391 = 2131952391;

  public static final int STRING_2131952392 = 2131952392;

  public static final int STRING_2131952393 = 2131952393;

  public static final int STRING_2131952394 = 2131952394;

  public static final int STRING_2131952395 = 2131952395;

  public static final int STRING_2131952398 = 2131952398;

  public static final int STRING_2131952399 = 2131952399;

  public static final int STRING_2131952400 = 2131952400;

  public static final int STRING_2131952401 = 2131952401;

  /**
   * 2131952459 is 58 above 2131952401, and the next two, 2131952463 and 2131952464, are adjacent.
   */
  public static final int STRING_2131952459 = 2131952459;

  public static final int STRING_2131952463 = 2131952463;

  public static final int STRING_2131952464 = 2131952464;

  public static final int STRING_2131952498 = 2131952498;

  public static final int STRING_2131952501 = 2131952501;

  public static final int STRING_2131952502 = 2131952502;

  public static final int STRING_2131952509 = 2131952509;

  /**
   * At 80 above the previous constant, 2131952509, this is the widest gap between neighbouring
   * values in the list.
   */
  public static final int STRING_2131952589 = 2131952589;

  public static final int STRING_2131952620 = 2131952620;

  public static final int STRING_2131952646 = 2131952646;

  public static final int STRING_2131952649 = 2131952649;

  public static final int STRING_2131952687 = 2131952687;

  /**
   * 2131952710 to 2131952713 are four consecutive ids.
   */
  public static final int STRING_2131952710 = 2131952710;

  public static final int STRING_2131952711 = 2131952711;

  public static final int STRING_2131952712 = 2131952712;

  public static final int STRING_2131952713 = 2131952713;

  /**
   * 2131952777 sits 64 above 2131952713, the end of the previous run.
   */
  public static final int STRING_2131952777 = 2131952777;

  public static final int STRING_2131952786 = 2131952786;

  public static final int STRING_2131952804 = 2131952804;

  public static final int STRING_2131952807 = 2131952807;

  /**
   * 2131952821 to 2131952825 form five consecutive ids.
   */
  public static final int STRING_2131952821 = 2131952821;

  public static final int STRING_2131952822 = 2131952822;

  public static final int STRING_2131952823 = 2131952823;

  public static final int STRING_2131952824 = 2131952824;

  public static final int STRING_2131952825 = 2131952825;

  public static final int STRING_2131952830 = 2131952830;

  public static final int STRING_2131952841 = 2131952841;

  public static final int STRING_2131952855 = 2131952855;

  public static final int STRING_2131952856 = 2131952856;

  public static final int STRING_2131952858 = 2131952858;

  public static final int STRING_2131952860 = 2131952860;

  public static final int STRING_2131952861 = 2131952861;

  public static final int STRING_2131952877 = 2131952877;

  public static final int STRING_2131952878 = 2131952878;

  public static final int STRING_2131952908 = 2131952908;

  public static final int STRING_2131952922 = 2131952922;

  public static final int STRING_2131952936 = 2131952936;

  public static final int STRING_2131952950 = 2131952950;

  public static final int STRING_2131952951 = 2131952951;

  public static final int STRING_2131952952 = 2131952952;

  public static final int STRING_2131952954 = 2131952954;

  public static final int STRING_2131952972 = 2131952972;

  public static final int STRING_2131952995 = 2131952995;

  public static final int STRING_2131953007 = 2131953007;

  public static final int STRING_2131953012 = 2131953012;

  public static final int STRING_2131953065 = 2131953065;

  public static final int STRING_2131953078 = 2131953078;

  /**
   * From 2131953081 to 2131953094 every value is present except 2131953084, 2131953088 and
   * 2131953089, which gives eleven constants in this stretch.
   */
  public static final int STRING_2131953081 = 2131953081;

  public static final int STRING_2131953082 = 2131953082;

  public static final int STRING_2131953083 = 2131953083;

  public static final int STRING_2131953085 = 2131953085;

  public static final int STRING_2131953086 = 2131953086;

  public static final int STRING_2131953087 = 2131953087;

  public static final int STRING_2131953090 = 2131953090;

  public static final int STRING_2131953091 = 2131953091;

  public static final int STRING_2131953092 = 2131953092;

  public static final int STRING_2131953093 = 2131953093;

  public static final int STRING_2131953094 = 2131953094;

  public static final int STRING_2131953106 = 2131953106;

  public static final int STRING_2131953108 = 2131953108;

  public static final int STRING_2131953115 = 2131953115;

  /**
   * 2131953117 to 2131953120 are four consecutive ids.
   */
  public static final int STRING_2131953117 = 2131953117;

  public static final int STRING_2131953118 = 2131953118;

  public static final int STRING_2131953119 = 2131953119;

  public static final int STRING_2131953120 = 2131953120;

  public static final int STRING_2131953127 = 2131953127;

  /**
   * 2131953189 to 2131953191 are three consecutive ids, 62 above the previous constant 2131953127.
   */
  public static final int STRING_2131953189 = 2131953189;

  public static final int STRING_2131953190 = 2131953190;

  public static final int STRING_2131953191 = 2131953191;

  public static final int STRING_2131953210 = 2131953210;

  /**
   * 2131953212 to 2131953221 are all present except 2131953216, which makes nine constants in a
   * row.
   */
  public static final int STRING_2131953212 = 2131953212;

  public static final int STRING_2131953213 = 2131953213;

  public static final int STRING_2131953214 = 2131953214;

  public static final int STRING_2131953215 = 2131953215;

  public static final int STRING_2131953217 = 2131953217;

  public static final int STRING_2131953218 = 2131953218;

  public static final int STRING_2131953219 = 2131953219;

  public static final int STRING_2131953220 = 2131953220;

  public static final int STRING_2131953221 = 2131953221;

  public static final int STRING_2131953227 = 2131953227;

  public static final int STRING_2131953242 = 2131953242;

  /**
   * 2131953288 to 2131953290 are three consecutive ids.
   */
  public static final int STRING_2131953288 = 2131953288;

  public static final int STRING_2131953289 = 2131953289;

  public static final int STRING_2131953290 = 2131953290;

  public static final int STRING_2131953314 = 2131953314;

  /**
   * This is the highest literal value, 1720 above the lowest, 2131951672. With only 161 constants
   * across that span, the list is a sparse selection of ids.
   */
  public static final int STRING_2131953392 = 2131953392;

  /** Market depth column labels: quantity, orders, bid price, ask price. */
  public static final int FIRST_LABEL_ID = R.string.qty;

  /**
   * Unlike the numbered constants, this field and its three neighbours take their values from the
   * generated R class rather than from literals. They follow whatever ids the resource build
   * assigns, and their names say nothing of their values.
   */
  public static final int SECOND_LABEL_ID = R.string.orders;

  public static final int THIRD_LABEL_ID = R.string.market_depth_bid;

  public static final int FOURTH_LABEL_ID = R.string.market_depth_ask;
}
