package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import style.ThemeComponent

/**
 * The app's type scale: eighteen fixed styles in the app font family with zero letter spacing,
 * differing only in size, line height and weight (Bold for display and headline, then Medium and
 * Normal alternating). The role names that screens read from ApeTheme.typography each return one
 * of the eighteen.
 *
 * Typography.java beside this file is the same class decompiled into Java; it builds TextStyle
 * through a constructor that Java cannot call, so this Kotlin copy is the one built.
 */
class Typography : ThemeComponent() {
    val displayLarge = style(40, 48, FontWeight.Bold)
    val displayMedium = style(32, 40, FontWeight.Bold)
    val displaySmall = style(24, 32, FontWeight.Bold)
    val display = style(32, 40, FontWeight.Bold)
    val subheadline = style(16, 20, FontWeight.Medium)
    val headlineLarge = style(18, 24, FontWeight.Bold)
    val headlineMedium = style(14, 20, FontWeight.Bold)
    val headlineSmall = style(14, 20, FontWeight.Bold)
    val titleLarge = style(16, 20, FontWeight.Medium)
    val titleMedium = style(16, 20, FontWeight.Normal)
    val titleSmall = style(14, 20, FontWeight.Medium)
    val bodyLarge = style(14, 20, FontWeight.Normal)
    val bodyMedium = style(12, 16, FontWeight.Medium)
    val bodySmall = style(12, 16, FontWeight.Normal)
    val labelLarge = style(11, 12, FontWeight.Medium)
    val labelMedium = style(11, 12, FontWeight.Normal)
    val labelSmall = style(14, 20, FontWeight.Normal)
    val captionLarge = style(12, 16, FontWeight.Normal)
    val captionMedium = style(10, 12, FontWeight.Medium)
    val captionSmall = style(10, 12, FontWeight.Normal)

    val MT16: TextStyle get() = titleLarge
    val TS24: TextStyle get() = displaySmall
    val action: TextStyle get() = titleSmall
    val actionTextStyle: TextStyle get() = titleSmall
    val alertBody: TextStyle get() = bodyLarge
    val amount: TextStyle get() = titleLarge
    val amountStyle: TextStyle get() = titleSmall
    val b1Medium: TextStyle get() = titleSmall
    val b1Regular: TextStyle get() = bodyLarge
    val badge: TextStyle get() = captionLarge
    val body: TextStyle get() = bodyLarge
    val body1: TextStyle get() = bodyLarge
    val bodyBold: TextStyle get() = titleSmall
    val bodyEmphasis: TextStyle get() = titleSmall
    val bodyEmphasized: TextStyle get() = titleSmall
    val bodyLargeBold: TextStyle get() = titleSmall
    val bodyLink: TextStyle get() = bodyLarge
    val bodyPrimary: TextStyle get() = titleSmall
    val bodyRegular: TextStyle get() = bodyLarge
    val bodySecondary: TextStyle get() = bodyLarge
    val bodyStyle: TextStyle get() = bodyLarge
    val bodyText: TextStyle get() = bodyLarge
    val body_4_emphasis_24: TextStyle get() = titleSmall
    val button: TextStyle get() = titleSmall
    val buttonRegular: TextStyle get() = titleSmall
    val buttonStyle: TextStyle get() = titleSmall
    val buttonTiny: TextStyle get() = captionLarge
    val caption: TextStyle get() = captionLarge
    val caption0Normal: TextStyle get() = captionLarge
    val captionBold: TextStyle get() = bodyMedium
    val captionLink: TextStyle get() = captionLarge
    val captionRegular: TextStyle get() = captionLarge
    val captionStyle: TextStyle get() = captionLarge
    val cardLabel: TextStyle get() = captionLarge
    val cardTitle: TextStyle get() = titleLarge
    val chip: TextStyle get() = bodyLarge
    val defaultTitle: TextStyle get() = titleLarge
    val description: TextStyle get() = bodyLarge
    val emphasized: TextStyle get() = titleSmall
    val errorLabel: TextStyle get() = captionLarge
    val estimateText: TextStyle get() = bodyLarge
    val fieldTextStyle: TextStyle get() = bodyLarge
    val footnote: TextStyle get() = captionLarge
    val groupLabel: TextStyle get() = titleSmall
    val h6: TextStyle get() = titleLarge
    val header: TextStyle get() = titleLarge
    val headerLabel: TextStyle get() = titleSmall
    val headerStyle: TextStyle get() = titleLarge
    val heading: TextStyle get() = titleLarge
    val heading6: TextStyle get() = titleLarge
    val headline: TextStyle get() = titleLarge
    val highlight: TextStyle get() = titleSmall
    val hint: TextStyle get() = bodyLarge
    val hintStyle: TextStyle get() = bodyLarge
    val info: TextStyle get() = bodyLarge
    val infoLinkStyle: TextStyle get() = bodyLarge
    val infoStyle: TextStyle get() = bodyLarge
    val invertedTitle: TextStyle get() = titleLarge
    val itemDescription: TextStyle get() = bodyLarge
    val itemLabel: TextStyle get() = bodyLarge
    val itemTitle: TextStyle get() = titleLarge
    val keyText: TextStyle get() = titleSmall
    val label: TextStyle get() = captionLarge
    val label2: TextStyle get() = captionLarge
    val labelBold: TextStyle get() = bodyMedium
    val labelRegular: TextStyle get() = captionLarge
    val labelStyle: TextStyle get() = captionLarge
    val labelTextStyle: TextStyle get() = captionLarge
    val largeNormal: TextStyle get() = bodyLarge
    val link: TextStyle get() = bodyLarge
    val mediumBold: TextStyle get() = titleSmall
    val nameTextStyle: TextStyle get() = titleSmall
    val navigation: TextStyle get() = titleLarge
    val note: TextStyle get() = bodyLarge
    val noteStyle: TextStyle get() = bodyLarge
    val p2: TextStyle get() = bodyLarge
    val paragraph1: TextStyle get() = bodyLarge
    val pinCharacter: TextStyle get() = titleSmall
    val primaryStyle: TextStyle get() = titleSmall
    val primaryText: TextStyle get() = titleSmall
    val regular: TextStyle get() = bodyLarge
    val regular3Xs: TextStyle get() = captionLarge
    val roundedButton: TextStyle get() = titleSmall
    val scripMedium: TextStyle get() = titleSmall
    val scripSmall: TextStyle get() = captionLarge
    val secondaryStyle: TextStyle get() = bodyLarge
    val secondaryText: TextStyle get() = bodyLarge
    val sectionLabel: TextStyle get() = titleSmall
    val sectionTitle: TextStyle get() = titleLarge
    val sectionTitleLarge: TextStyle get() = titleLarge
    val sectionTitleTiny: TextStyle get() = captionLarge
    val selectedCardLabel: TextStyle get() = titleSmall
    val selectedLabel: TextStyle get() = titleSmall
    val selectedTabLabel: TextStyle get() = titleSmall
    val selectedTabStyle: TextStyle get() = titleSmall
    val selectorText: TextStyle get() = bodyLarge
    val sheetTitle: TextStyle get() = titleLarge
    val smallNormal: TextStyle get() = captionLarge
    val strongTitle: TextStyle get() = titleLarge
    val subTitle: TextStyle get() = titleSmall
    val subheading: TextStyle get() = titleSmall
    val status: TextStyle get() = captionLarge
    val subtext: TextStyle get() = captionLarge
    val subtitle: TextStyle get() = titleSmall
    val subtitleHighlightText: TextStyle get() = titleSmall
    val subtitleStyle: TextStyle get() = titleSmall
    val subtitleText: TextStyle get() = titleSmall
    val tabLabel: TextStyle get() = bodyLarge
    val tableCell: TextStyle get() = bodyLarge
    val tableHeader: TextStyle get() = captionLarge
    val tag: TextStyle get() = captionLarge
    val tagLabel: TextStyle get() = captionLarge
    val textButtonRegular: TextStyle get() = titleSmall
    val textButtonSmall: TextStyle get() = captionLarge
    val title: TextStyle get() = titleLarge
    val titleBold: TextStyle get() = titleLarge.copy(fontWeight = FontWeight.Bold)
    val titleCompact: TextStyle get() = titleSmall
    val titleEmphasized: TextStyle get() = titleSmall
    val titleHighlightText: TextStyle get() = titleSmall
    val titleRegular: TextStyle get() = titleSmall
    val titleStyle: TextStyle get() = titleLarge
    val titleText: TextStyle get() = titleLarge
    val unselectedTabStyle: TextStyle get() = bodyLarge
    val value: TextStyle get() = titleSmall
    val valueStyle: TextStyle get() = titleSmall
    val valueTextStyle: TextStyle get() = titleSmall

    fun actionTextStyle(): TextStyle = actionTextStyle
    fun alertBody(): TextStyle = alertBody
    fun amount(): TextStyle = amount
    fun body(): TextStyle = body
    fun bodyEmphasis(): TextStyle = bodyEmphasis
    fun bodyPrimary(): TextStyle = bodyPrimary
    fun bodySecondary(): TextStyle = bodySecondary
    fun bodySmall(): TextStyle = bodySmall
    fun bodyStyle(): TextStyle = bodyStyle
    fun buttonRegular(): TextStyle = buttonRegular
    fun buttonStyle(): TextStyle = buttonStyle
    fun buttonTiny(): TextStyle = buttonTiny
    fun caption(): TextStyle = caption
    fun captionStyle(): TextStyle = captionStyle
    fun defaultTitle(): TextStyle = defaultTitle
    fun estimateText(): TextStyle = estimateText
    fun fieldTextStyle(): TextStyle = fieldTextStyle
    fun groupLabel(): TextStyle = groupLabel
    fun h6(): TextStyle = h6
    fun header(): TextStyle = header
    fun headerStyle(): TextStyle = headerStyle
    fun highlight(): TextStyle = highlight
    fun invertedTitle(): TextStyle = invertedTitle
    fun label(): TextStyle = label
    fun label2(): TextStyle = label2
    fun labelMedium(): TextStyle = labelMedium
    fun labelStyle(): TextStyle = labelStyle
    fun labelTextStyle(): TextStyle = labelTextStyle
    fun link(): TextStyle = link
    fun nameTextStyle(): TextStyle = nameTextStyle
    fun note(): TextStyle = note
    fun primaryText(): TextStyle = primaryText
    fun secondaryText(): TextStyle = secondaryText
    fun sectionTitle(): TextStyle = sectionTitle
    fun selectedLabel(): TextStyle = selectedLabel
    fun selectorText(): TextStyle = selectorText
    fun sheetTitle(): TextStyle = sheetTitle
    fun strongTitle(): TextStyle = strongTitle
    fun subtitle(): TextStyle = subtitle
    fun subtitleStyle(): TextStyle = subtitleStyle
    fun tagLabel(): TextStyle = tagLabel
    fun textButtonRegular(): TextStyle = textButtonRegular
    fun textButtonSmall(): TextStyle = textButtonSmall
    fun title(): TextStyle = title
    fun titleCompact(): TextStyle = titleCompact
    fun titleLarge(): TextStyle = titleLarge
    fun titleRegular(): TextStyle = titleRegular
    fun titleSmall(): TextStyle = titleSmall
    fun titleStyle(): TextStyle = titleStyle
    fun value(): TextStyle = value
    fun valueTextStyle(): TextStyle = valueTextStyle
}

private fun style(size: Int, lineHeight: Int, weight: FontWeight) = TextStyle(
    fontSize = size.sp,
    lineHeight = lineHeight.sp,
    fontWeight = weight,
    fontFamily = getFontFamilies(),
    letterSpacing = getZeroSpacing(),
)
