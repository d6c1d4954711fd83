package cern.fesa.repository;

/** Stand-in for the host program's folder names. */
public interface SVNConstants {

	String SVN_TRUNK = "trunk";
	String SVN_TAGS = "tags";
	String SVN_BRANCHES = "branches";
}
