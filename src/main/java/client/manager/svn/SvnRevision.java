/*
 * Holds only constants: a revision number, its text form, and date and stamp fields.
 */
package client.manager.svn;

public interface SvnRevision {
	int SVN_REV = 7921;
	String SVN_REV_STR = "7921";
	String SVN_REV_DATE = "2026-03-10";
	String SVN_REV_DATE_TIME = SVN_REV_DATE + " 21:15:00";
	long SVN_REV_STAMP = 1773173700432L;
}
