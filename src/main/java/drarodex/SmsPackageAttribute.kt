/*
 * Reports, as the attribute named by NAME, which app handles a fixed intent by default, every app
 * that can handle it, and SHA-256 hashes of the default app's signing certificates. getValue
 * builds the intent from ActionLiteral and UriLiteral and resolves it both ways. It then passes
 * the default package and a partly filled JsonObject to addSigningHashes, which adds signer flags
 * and hash lists.
 */
package drarodex

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Base64
import app.util.toJsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import java.security.MessageDigest

class SmsPackageAttribute : Attribute(NAME) {
	/**
	 * Gives handlers as a bracketed, comma-separated string such as [a, b]. A null entry or
	 * package name becomes NA, and no handlers give [].
	 */
	private fun queryActivityPackages(
		visitor: AttributeVisitor,
		intent: Intent
	): String {
		val packageManager = visitor.appContext.packageManager
		val resolveInfoList = packageManager.queryIntentActivities(
			intent,
			0
		)
		val packages = ArrayList<String>(resolveInfoList.size)
		for (resolveInfo in resolveInfoList) {
			packages.add(
				resolveInfo?.activityInfo?.packageName ?: "NA"
			)
		}
		return packages.toString()
	}
	
	
	/**
	 * MATCH_DEFAULT_ONLY limits matches to activities in the default category. If nothing
	 * resolves, the result is NA.
	 */
	private fun resolveActivityPackage(
		visitor: AttributeVisitor,
		intent: Intent
	): String {
		val packageManager = visitor.appContext.packageManager
		val resolveInfo = packageManager.resolveActivity(
			intent,
			PackageManager.MATCH_DEFAULT_ONLY
		)
		
		return resolveInfo?.activityInfo?.packageName ?: "NA"
	}
	
	/**
	 * Reads signingInfo on API 28 and above and the deprecated signatures field below it. A
	 * failing !! or lookup is caught, and obj is returned as it stands.
	 */
	@Suppress("DEPRECATION")
	private fun addSigningHashes(
		packageName: String,
		visitor: AttributeVisitor,
		obj: JsonObject,
		
		): JsonObject {
		try {
			val packageManager = visitor.appContext.packageManager
			val pInfo: PackageInfo
			var mDigest: MessageDigest
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				pInfo = packageManager.getPackageInfo(
					packageName,
					PackageManager.GET_SIGNING_CERTIFICATES
				)
			} else {
				pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
			}
			var base64EncodedHashList: MutableList<String>
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				
				base64EncodedHashList = ArrayList()
				// hmsn and hpsn record whether there are several signers and whether a signing
				// history exists.
				obj.addProperty(SIGNS, pInfo.signingInfo!!.hasMultipleSigners())
				obj.addProperty(PSIGNS, pInfo.signingInfo!!.hasPastSigningCertificates())
				// Each certificate gets a fresh SHA-256 digest, encoded as Base64 without
				// wrapping. The 32 hash bytes become a 44-character string.
				val singerList = pInfo.signingInfo!!.apkContentsSigners
				for (s in singerList) {
					mDigest = MessageDigest.getInstance("SHA-256")
					mDigest.update(s.toByteArray())
					val base64EncodedHash = Base64.encodeToString(
						mDigest.digest(),
						Base64.NO_WRAP
					)
					visitor.deviceGuardLogger.log(
						"SmsPackageSignature",
						base64EncodedHash
					)
					base64EncodedHashList.add(base64EncodedHash)
				}
				val signArr = base64EncodedHashList.toJsonArray()
				obj.add(SN_LIST, signArr)
				
				// A new list keeps psnList limited to signingCertificateHistory entries.
				base64EncodedHashList = ArrayList()
				val pastSingerList = pInfo.signingInfo!!.signingCertificateHistory
				for (s in pastSingerList) {
					mDigest = MessageDigest.getInstance("SHA-256")
					mDigest.update(s.toByteArray())
					val base64EncodedHash = Base64.encodeToString(
						mDigest.digest(),
						Base64.NO_WRAP
					)
					visitor.deviceGuardLogger.log(
						"SmsPackageSignature",
						base64EncodedHash
					)
					base64EncodedHashList.add(base64EncodedHash)
				}
				val pastSignArr = base64EncodedHashList.toJsonArray()
				obj.add(PSN_LIST, pastSignArr)
			} else {
				
				// Below API 28, only snList is written; hmsn, hpsn and psnList are left out.
				base64EncodedHashList = ArrayList()
				val singerList = pInfo.signatures!!
				for (s in singerList) {
					mDigest = MessageDigest.getInstance("SHA-256")
					mDigest.update(s.toByteArray())
					val base64EncodedHash = Base64.encodeToString(
						mDigest.digest(),
						Base64.NO_WRAP
					)
					visitor.deviceGuardLogger.log(
						"SmsPackageSignature",
						base64EncodedHash
					)
					base64EncodedHashList.add(base64EncodedHash)
				}
				val signArr = base64EncodedHashList.toJsonArray()
				obj.add(SN_LIST, signArr)
			}
			
		} catch (e: Exception) {
			// Returns obj with def, all and any hashes added before the failure. This also
			// happens when the default handler is "NA" or not installed, because
			// getPackageInfo then throws.
			visitor.deviceGuardLogger.logThrowable("SmsPackageSignature", e)
			return obj
		}
		return obj
	}
	
	override suspend fun getValue(visitor: AttributeVisitor): JsonElement {
		return try {
			val action = ActionLiteral().toString()
			val scheme = UriLiteral().toString()
			// The data URI is the UriLiteral prefix plus an asterisk. One intent drives both the
			// default lookup and the full query.
			val smsIntent = Intent(action, Uri.parse("${scheme}*"))
			val smsDefPackage = resolveActivityPackage(visitor, smsIntent)
			val smsAllPackage = queryActivityPackages(visitor, smsIntent)
			visitor.deviceGuardLogger.log("SMS Package: ", smsDefPackage)
			val obj = JsonObject()
			obj.add(
				"def",
				JsonPrimitive(smsDefPackage)
			)
			obj.add(
				"all",
				JsonPrimitive(smsAllPackage)
			)
			// Returns the same obj, so def and all survive any hashing failure.
			addSigningHashes(smsDefPackage, visitor, obj)
			
		} catch (e: Exception) {
			// A failure before hashing, such as in a package query, discards the partial object.
			JsonNull.INSTANCE
		}
		
	}
	
	companion object {
		private const val NAME = "smp"
		private const val SIGNS = "hmsn"
		private const val PSIGNS = "hpsn"
		private const val SN_LIST = "snList"
		private const val PSN_LIST = "psnList"
	}
}
