package cern.fesa.repository;

/** Stand-in for the host program's folder names. */
public class SVNConstants {

	public static final String SVN_TRUNK = "trunk";
	public static final String SVN_TAGS = "tags";
	public static final String SVN_BRANCHES = "branches";
}
