package cern.fesa.repository;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNClientManager;

/** Stand-in for the host program's SVN helpers. */
public class SVNUtilities {

	public static SVNCommitInfo makeDirectory(SVNURL url, String message) throws SVNException {
		return SVNClientManager.newInstance().getCommitClient().doMkDir(new SVNURL[] { url }, message);
	}
}
