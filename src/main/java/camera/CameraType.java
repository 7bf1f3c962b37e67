/*
 * Names the two camera kinds: one for documents, one for selfies.
 */
package camera;

public enum CameraType {
	DOCUMENT_CAMERA,
	SELFIE_CAMERA
}
