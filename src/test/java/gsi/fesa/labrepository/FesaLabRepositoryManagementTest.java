/*
 * Runs the lab repository manager against a throwaway local Subversion repository and checks the
 * results by querying that repository directly. Before each test, setUp creates the repository and
 * a workspace/demo project folder holding A.java, and points the "workspace" system property at
 * the parent folder. Every call receives a proxy project named demo. Most tests share the project
 * first and then run status, commit, update or checkout on the working copy that results.
 */
package gsi.fesa.labrepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cern.fesa.model.FesaException;
import cern.fesa.repository.SVNUtilities;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

public class FesaLabRepositoryManagementTest {

	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	private FesaLabRepositoryManagement management = new FesaLabRepositoryManagement();
	/**
	 * Every call on this proxy returns "demo", so getName() gives the project name; calling a
	 * method whose return type cannot hold a String would throw ClassCastException.
	 */
	private IProject project = (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(),
			new Class<?>[] { IProject.class }, (proxy, method, args) -> "demo");
	private String root;
	private SVNRepository repository;
	private File folder;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh file-based repository at revision 0, so the revision numbers
		// asserted below count from a clean start.
		repository = SVNRepositoryFactory.create(SVNRepositoryFactory.createLocalRepository(temporary.newFolder(), true, false));
		root = repository.getLocation().toString();
		// newFolder creates workspace/demo/src, and its parent, workspace/demo, is the project
		// folder.
		folder = temporary.newFolder("workspace", "demo", "src").getParentFile();
		// This is JVM-wide state; setUp sets it again before each test.
		System.setProperty("workspace", folder.getParent());
		write("A.java");
	}

	@Test
	public void shareAndCheck() throws Exception {
		management.shareProjectIntoRepository(project, root);
		// Sharing makes several commits: tags was last changed in revision 2 and branches in
		// revision 3.
		assertEquals(2, repository.info("demo/tags", 2).getRevision());
		assertEquals("Creating a new branches directory for project 'demo'", repository.info("demo/branches", 3).getCommitMessage());
		assertTrue(management.checkProjectUnderVersionControl(root + "/demo/trunk", "login", "password"));
		assertFalse(management.checkProjectUnderVersionControl(root + "/other", "login", "password"));
	}

	@Test
	public void failures() throws Exception {
		// Creating demo and its structure in the repository beforehand makes the later share fail
		// with the upload message.
		SVNUtilities.makeDirectory(SVNLabUtilities.getSVNURL(project, root).removePathTail(), "demo");
		SVNLabUtilities.createProjectStructureInRepository(project, root);
		assertEquals(FesaException.UPLOAD_SOURCE_CODE_REPOSITORY_FAILED,
				assertThrows(FesaException.class, () -> management.shareProjectIntoRepository(project, root)).getMessage());
		// A string that does not parse as a URL raises SVNException.
		assertThrows(SVNException.class, () -> SVNLabUtilities.getSVNURL(project, "no url"));
	}

	@Test
	public void statusAndCommit() throws Exception {
		shareAndMove();
		management.add2SVNIgnore(folder);
		write("build");
		write("A.java");
		write("B.java");
		// The recursive listing has 3 entries and the non-recursive one has 2.
		assertEquals(3, management.checkResourceUnderVersionControl(folder, true).size());
		assertEquals(2, management.checkResourceUnderVersionControl(folder, false).size());
		management.commitChanges2SVN(project, root, "change");
		// Revision 4 is the commit made by commitChanges2SVN: A.java carries its message, and the
		// new B.java was added in it.
		assertEquals("change", repository.info("demo/trunk/A.java", 4).getCommitMessage());
		assertEquals(4, repository.info("demo/trunk/B.java", 4).getRevision());
		// The build file, written after add2SVNIgnore, is absent, so info returns null.
		assertNull(repository.info("demo/trunk/build", 4));
	}

	@Test
	public void updateAndCheckout() throws Exception {
		shareAndMove();
		SVNUtilities.makeDirectory(SVNLabUtilities.getSVNURL("demo", root).appendPath("lib", false), "lib");
		management.update2HeadRevision(project);
		assertTrue(new File(folder, "lib").isDirectory());
		// Pointing at a new empty workspace means checkout must create demo from the repository,
		// including the lib folder made there directly.
		System.setProperty("workspace", temporary.newFolder().getPath());
		assertTrue(management.checkoutWorkingCopy("demo", root));
		assertTrue(new File(System.getProperty("workspace"), "demo/lib").isDirectory());
	}

	private void shareAndMove() throws Exception {
		management.shareProjectIntoRepository(project, root);
		assertTrue(management.moveProjectInWorkspace(project, root));
	}

	private void write(String path) throws Exception {
		// Using nanoTime as the content makes every write differ, so rewriting A.java counts as a
		// change.
		Files.writeString(new File(folder, path).toPath(), "" + System.nanoTime());
	}
}
