package ui.infosheet

import app.ui.theme.ColorToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import typography.Amount

class InfoBottomSheetMapperTest {
    @Test
    fun unknownTypesAreDroppedAndUnknownStylesFallBack() {
        val data = InfoBottomSheetMapper.toBottomSheetData(
            RemoteConfig(
                header = "Circuit limits",
                description = "Why a price can't move past a band",
                content = listOf(
                    RemoteConfig.Item("Upper band", "20%", type = "BREAKING", titleColor = "text_negative", titleTypography = "TITLE_LARGE"),
                    RemoteConfig.Item("Lower band", "-20%", type = "SIDEWAYS"),
                    RemoteConfig.Item("Note", "Bands change daily", type = "NON_BREAKING", titleColor = "MAUVE", titleTypography = null),
                )
            )
        )
        val content = data.content!!
        assertEquals(listOf("Upper band", "Note"), content.map { it.title })
        assertEquals(InfoContentType.BREAKING, content[0].type)
        assertEquals(ColorToken.TEXT_NEGATIVE, content[0].titleColor)
        assertEquals(Amount.TITLE_LARGE, content[0].titleTypography)
        assertEquals(ColorToken.TEXT_PRIMARY, content[1].titleColor)
        assertEquals(Amount.BODY_SECONDARY_REGULAR, content[1].titleTypography)
    }

    @Test
    fun aSheetWithoutContentKeepsItNull() {
        assertNull(InfoBottomSheetMapper.toBottomSheetData(RemoteConfig(header = "Info")).content)
    }
}
