package ui.infosheet

import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import app.ui.theme.ColorToken as ApeColorType
import typography.Amount as ApeTypographyType

/**
 * Mapper to convert RemoteConfig to InfoBottomSheetData
 */
object InfoBottomSheetMapper {

    /**
     * Converts RemoteConfig to InfoBottomSheetData.
     * - Filters out UNKNOWN type content items
     * - Maps the color and typography strings to ApeColorType and ApeTypographyType,
     *   falling back to TEXT_PRIMARY and BODY_SECONDARY_REGULAR
     * - Keeps a null content list as null
     */
    fun toBottomSheetData(infoModel: RemoteConfig): InfoBottomSheetData {
        return InfoBottomSheetData(
            header = infoModel.header,
            description = infoModel.description,
            content = infoModel.content
                ?.filter {
                    // Items with a missing or unrecognised type are dropped, so a non-null content
                    // list may come out empty.
                    InfoContentType.fromLabel(it.type) != InfoContentType.UNKNOWN
                }
                ?.map { item ->
                    InfoContent(
                        title = item.title,
                        subtitle = item.subtitle,
                        type = InfoContentType.fromLabel(item.type),
                        titleColor = ApeColorType.from(item.titleColor)
                            .takeIf { it != ApeColorType.UNKNOWN }
                            ?: ApeColorType.TEXT_PRIMARY,
                        titleTypography = ApeTypographyType.from(item.titleTypography)
                            .takeIf { it != ApeTypographyType.UNKNOWN }
                            ?: ApeTypographyType.BODY_SECONDARY_REGULAR
                    )
                }
        )
    }

    /**
     * Navigation type for InfoBottomSheetData arguments
     */
    val bundleType = object : NavType<InfoBottomSheetData>(false) {
        override val name: String = "InfoBottomSheetData"

        override fun put(bundle: Bundle, key: String, value: InfoBottomSheetData) {
            bundle.putParcelable(key, value)
        }

        override fun get(bundle: Bundle, key: String): InfoBottomSheetData? {
            // Null when the key is absent.
            return bundle.getParcelable<InfoBottomSheetData>(key) as InfoBottomSheetData?
        }

        // Used when the argument arrives as a string, which must be JSON of InfoBottomSheetData.
        // Json.Default rejects unknown keys and enum names outside the declared constants, so the
        // UNKNOWN filtering and colour and typography fallbacks of toBottomSheetData do not apply
        // here.
        override fun parseValue(value: String): InfoBottomSheetData {
            val json = Json.Default
            return json.decodeFromString(InfoBottomSheetData.serializer(), value)
        }
    }

}
