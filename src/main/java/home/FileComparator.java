/*
 * Orders File objects by last-modified time, newest first; both mode branches apply the same rule.
 */
package home;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator {
	public final int mode;

	public FileComparator(int mode) {
		this.mode = mode;
	}

	@Override
	public final int compare(Object object, Object object2) {
		switch (mode) {
			case 0:
				File file = (File) object;
				File file2 = (File) object2;
				// E.g. times 200 and 100 give -1, so the file modified at 200 sorts first; equal
				// times give 0.
				if (file.lastModified() > file2.lastModified()) {
					return -1;
				} else if (file.lastModified() == file2.lastModified()) {
					return 0;
				} else {
					return 1;
				}
			default:
				File file3 = (File) object;
				File file4 = (File) object2;
				if (file3.lastModified() > file4.lastModified()) {
					return -1;
				} else if (file3.lastModified() == file4.lastModified()) {
					return 0;
				} else {
					return 1;
				}
		}
	}
}
