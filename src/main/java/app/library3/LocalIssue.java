/*
 * An issue stored on the device. Its layout, pages and .pdn files all sit under
 * issues/<issueFolder> below getRootDir(true), and loading goes through a LocalIssueLoader.
 */
package app.library3;

import fu.a_2;
import wt.p_2;
import wt.v_2;

import java.io.File;

public final class LocalIssue extends Issue
{
	/** Values read from the local issue's description file. */
	public boolean hasPages;
	/**
	 * The values below are also filled from that description file by the element listeners.
	 */
	public int pageCount;
	public String edition;
	public String groupCode;
	public String version;

	@Override
	public v_2 loadAsync(boolean layoutOnly)
	{
		final p_2 request = new p_2<>(new LocalIssueLoader(this, layoutOnly));
		return (request.p(a_2.b));
	}

	@Override
	public File getLayoutFile()
	{
		return (new File(getRootDir(true), "issues/" + issueFolder + "/layout"));
	}

	@Override
	public File getPagesFile()
	{
		return (new File(getRootDir(true), "issues/" + issueFolder + "/pages"));
	}

	@Override
	public File getPdnFile()
	{
		// The .pdn name repeats the folder name, so folder abc gives issues/abc/abc.pdn.
		return (new File(getRootDir(true), "issues/" + issueFolder + "/" + issueFolder + ".pdn"));
	}
}
