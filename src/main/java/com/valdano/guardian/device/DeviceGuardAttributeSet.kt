/*
 * Defines the full device attribute tree as a fixed, nested set of GroupAttribute objects: a root
 * named device holds nine named child groups, each given its attribute list in the order written
 * here. Everything is built in the superclass constructor call, so each new
 * DeviceGuardAttributeSet creates fresh instances of all 41 attributes, with no later setup step.
 * To add or move an attribute, edit the list of the group it belongs under; the imports only bring
 * classes into scope and play no part in grouping.
 */
package com.valdano.guardian.device

import androidx.annotation.Keep
import app.device.attributes.EssidAttribute
import app.device.attributes.AppContextFlagAttribute
import app.device.attributes.Ipv4Attribute
import app.device.attributes.Ipv6Attribute
import network.NetworkTypeAttribute
import network.VpnAttribute
import app.device.attributes2.DeviceOaAttribute
import app.device.attributes2.DeviceOaNAttribute
import app.device.telephony.DualSimAttribute
import app.device.telephony.TowersAttribute
import app.guardian.attribute.SimStateAttribute
import app.guardian.attribute.LcsAttribute
import app.guardian.attribute.VersionCompatibilityAttribute
import app.guardian.device.DeviceOsAttribute
import attribute.ConfidenceAttribute
import attribute.LocationCountAttribute
import attribute.LongitudeAttribute
import device.attribute.SuspiciousPathAttribute
import device.attribute.AccessibilityAttribute
import device.attribute.DeveloperModeAttribute
import device.attribute.DeviceSecureAttribute
import device.attribute.EmulatorAttribute
import device.attribute.EmulatorCheckAttribute
import device.attribute.MagiskHookAttribute
import device.attribute.MultiAccountAttribute
import device.attribute.RootedAttribute
import device.attribute.RootCheckAttribute
import device.attribute.SafetyNetScoreAttribute
import device.guard.attribute.BugReportAttribute
import identifier.BuildInfoAttribute
import device.guard.attribute.DeviceGuardAttribute
import device.guard.attribute.DeviceHashAttribute
import device.guard.attribute.DeviceModelAttribute
import device.guard.attribute.LauncherAttribute
import device.guard.attribute.OsIdAttribute
import device.guard.attribute.PidAttribute
import device.guard.attribute.ReflectiveAttribute
import device.guard.attribute.AndroidIdAttribute
import identifier.ScreenAttribute
import location.LatitudeAttribute
import drarodex.SmsPackageAttribute

@Keep
class DeviceGuardAttributeSet: GroupAttribute(
    "device", listOf(
        GroupAttribute(
            "identifier",
            listOf(
                BuildInfoAttribute(),
                ReflectiveAttribute(),
                AndroidIdAttribute(),
                ScreenAttribute(),
                LauncherAttribute(),
                DeviceGuardAttribute(),
                DeviceModelAttribute(),
                OsIdAttribute(),
                PidAttribute(),
                DeviceHashAttribute(),
                BugReportAttribute()
            )
        ),
        GroupAttribute(
            "location",
            listOf(
                LatitudeAttribute(),
                LongitudeAttribute(),
                ConfidenceAttribute(),
                LocationCountAttribute()
            )
        ),
        GroupAttribute(
            "network",
            listOf(
                Ipv4Attribute(),
                Ipv6Attribute(),
                NetworkTypeAttribute(),
                VpnAttribute(),
                EssidAttribute(),
                AppContextFlagAttribute()
            )
        ),
        GroupAttribute(
            "cellularNetwork",
            listOf(
                DualSimAttribute(),
                TowersAttribute()
            )
        ),
        GroupAttribute(
            "security", listOf(
                SuspiciousPathAttribute(),
                EmulatorAttribute(),
                RootedAttribute(),
                SafetyNetScoreAttribute(),
                DeviceSecureAttribute(),
                EmulatorCheckAttribute(),
                RootCheckAttribute(),
                MultiAccountAttribute(),
                MagiskHookAttribute(),
                DeveloperModeAttribute(),
                AccessibilityAttribute()
            )
        ),
        GroupAttribute(
            "sms", listOf(
                SmsPackageAttribute()
            )
        ),
        GroupAttribute(
            "software", listOf(
                DeviceOsAttribute()
            )
        ),
        GroupAttribute(
            "call", listOf(
                SimStateAttribute(),
                LcsAttribute(),
                VersionCompatibilityAttribute()
            )
        ),
        GroupAttribute(
            "ui", listOf(
                DeviceOaAttribute(),
                DeviceOaNAttribute()
            )
        )
    )
)
