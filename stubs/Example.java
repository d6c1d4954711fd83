import gsi.fesa.labrepository.FesaLabRepositoryManagement;
import gsi.fesa.labrepository.SVNLabUtilities;

import java.io.File;
import java.lang.reflect.Proxy;

import org.apache.log4j.BasicConfigurator;
import org.eclipse.core.resources.IProject;

/** Stand-in for the host program: runs one job and prints its result. */
public class Example {

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		FesaLabRepositoryManagement management = new FesaLabRepositoryManagement();
		// The proxy answers every IProject call with args[1], so getName and any other method give
		// that string, unlike an Eclipse workspace project, whose methods report its own name,
		// location and state.
		IProject project = (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(),
				new Class<?>[] { IProject.class }, (proxy, method, arguments) -> args[1]);
		Object result = "done";
		switch (args[0]) {
		case "share" -> management.shareProjectIntoRepository(project, args[2]);
		case "move" -> result = management.moveProjectInWorkspace(project, args[2]);
		case "checkout" -> result = management.checkoutWorkingCopy(args[1], args[2]);
		case "ignore" -> management.add2SVNIgnore(new File(args[1]));
		case "commit" -> management.commitChanges2SVN(project, args[2], args[3]);
		case "update" -> management.update2HeadRevision(project);
		case "check" -> result = management.checkProjectUnderVersionControl(args[1], args[2], args[3]);
		case "status" -> result = management.checkResourceUnderVersionControl(new File(args[1]), true);
		case "url" -> result = SVNLabUtilities.getSVNURL(project, args[2]) + " " + SVNLabUtilities.getSVNURLtags(project, args[2]) + " " + SVNLabUtilities.getSVNURLbranches(project, args[2]);
		default -> result = "no job " + args[0];
		}
		System.out.println(result);
	}
}
