package cern.fesa.model;

/** Stand-in for the host program's exception. */
public class FesaException extends Exception {

	public static final String UPLOAD_SOURCE_CODE_REPOSITORY_FAILED = "Upload failed";

	public FesaException(String message) {
		super(message);
	}
}
