package cern.fesa.repository;

import cern.fesa.model.FesaException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Stand-in for the host program's repository management: a project is the folder of its name in the
 * folder that the system property "workspace" names.
 */
public class FesaRepositoryManagement {

	private interface Job<T> {
		T run() throws SVNException;
	}

	private SVNClientManager manager = SVNClientManager.newInstance();

	public void shareProjectIntoRepository(IProject project, String repository) throws FesaException {
		svn(() -> manager.getCommitClient().doImport(folder(project.getName()),
				SVNURL.parseURIEncoded(repository).appendPath(getSVNURL(project, repository), false), "Sharing " + project.getName(), true));
	}

	public boolean moveProjectInWorkspace(IProject project, String repository) throws FesaException {
		return checkoutWorkingCopy(project.getName(), repository);
	}

	public boolean checkoutWorkingCopy(String projectName, String repository) throws FesaException {
		svn(() -> manager.getUpdateClient().doCheckout(SVNURL.parseURIEncoded(repository).appendPath(getSVNURL(projectName, repository),
				false), folder(projectName), null, SVNRevision.HEAD, true, true));
		return true;
	}

	public void add2SVNIgnore(File project) throws FesaException {
		svn(() -> {
			manager.getWCClient().doSetProperty(project, "svn:ignore", SVNPropertyValue.create("bin\nbuild"), false, false, null);
			return null;
		});
	}

	public void commitChanges2SVN(IProject project, String repository, String commitMessage) throws FesaException {
		File folder = folder(project.getName());
		svn(() -> {
			manager.getWCClient().doAdd(folder, true, false, false, true);
			return manager.getCommitClient().doCommit(new File[] { folder }, false, commitMessage, false, true);
		});
	}

	public void update2HeadRevision(IProject project) throws FesaException {
		svn(() -> manager.getUpdateClient().doUpdate(folder(project.getName()), SVNRevision.HEAD, true));
	}

	public boolean checkProjectUnderVersionControl(String repositoryURL, String login, String password) throws FesaException {
		return svn(() -> SVNClientManager.newInstance(null, login, password).createRepository(SVNURL.parseURIEncoded(repositoryURL),
				false).checkPath("", -1) != SVNNodeKind.NONE);
	}

	public List<File> checkResourceUnderVersionControl(File resource, boolean recursive) throws FesaException {
		List<File> files = new ArrayList<>();
		svn(() -> manager.getStatusClient().doStatus(resource, recursive, false, true, false, status -> {
			if (status.isVersioned()) {
				files.add(status.getFile());
			}
		}));
		return files;
	}

	public String getSVNURL(IProject project, String repository) {
		return project.getName();
	}

	public String getSVNURL(String project, String repository) {
		return project;
	}

	private static File folder(String projectName) {
		return new File(System.getProperty("workspace", "."), projectName);
	}

	private static <T> T svn(Job<T> job) throws FesaException {
		try {
			return job.run();
		} catch (SVNException e) {
			throw new FesaException(e.getMessage());
		}
	}
}
