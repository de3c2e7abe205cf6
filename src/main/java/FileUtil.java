import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Static chooser helpers that return the chosen full path, or null on cancel or a rejected name.
 */
public class FileUtil {

	/**
	 * Hidden by OutPutFileFilter in any letter case.
	 */
	private static final String ACCESS_TEMPLATE_NAME = "Access_Template.mdb";

	/**
	 * Gets the user to pick a file from given directory.
	 * 
	 * @param extension -
	 *            the type of files to choose from
	 * @param path -
	 *            the directory path to open the user in
	 * @param title -
	 *            the dialog title
	 * @return - user selection
	 */
	public static String getOpenFileFromUser(String extension, String path,
			String title) {
		// open the file chooser at the given path
		JFileChooser fc = new JFileChooser(path);
		fc.setFileFilter(new OutPutFileFilter(extension));
		fc.setDialogTitle(title);
		// if the user chose a file
		if (JFileChooser.APPROVE_OPTION == fc.showOpenDialog(null)) {
			// The filter only hides files, and a typed name can get past it. Only an all-lower or
			// all-upper extension passes, so "a.Txt" is rejected.
			if (!fc.getSelectedFile().getName().endsWith(extension)
					&& !fc.getSelectedFile().getName().endsWith(
							extension.toUpperCase())) {
				JOptionPane.showMessageDialog(null, "Invalid File Selection",
						"Error", JOptionPane.ERROR_MESSAGE);
				return null;
			} else {
				return fc.getSelectedFile().getPath();
			}
		}
		return null;
	}

	/**
	 * Gets the user to pick a file from given directory.
	 * 
	 * @param path -
	 *            the directory path to open the user in
	 * @return - user selection
	 */
	public static String getMdbSaveFileFromUser(String path) {
		String extension = ".mdb";
		// open the file chooser at the given path
		JFileChooser fc = new JFileChooser(path);
		fc.setFileFilter(new OutPutFileFilter(extension));
		fc.setDialogTitle("Select MDB file");
		// if the user chose a file
		if (JFileChooser.APPROVE_OPTION == fc.showSaveDialog(null)) {
			// A name with no dot passes and gets the extension appended: "run1" becomes
			// "run1.mdb", while "run1.txt" is rejected.
			if (!fc.getSelectedFile().getName().endsWith(extension)
					&& !fc.getSelectedFile().getName().endsWith(
							extension.toUpperCase())
					&& fc.getSelectedFile().getName().indexOf(".") > -1) {
				JOptionPane.showMessageDialog(null, "Invalid File Selection",
						"Error", JOptionPane.ERROR_MESSAGE);
				return null;
			} else {
				String mdbFilePath = fc.getSelectedFile().getPath();
				// if we have to add the *.mdb extension
				if (!mdbFilePath.toLowerCase().endsWith(extension)) {
					mdbFilePath = mdbFilePath + extension;
				}
				return mdbFilePath;
			}
		}
		return null;
	}

	/*******************************************************************************
	 ***************************** OutPutFileFilter ********************************
	 ******************************************************************************/
	static class OutPutFileFilter extends FileFilter {
		// the file extension to allow the user to chose from
		private String fileExtention;

		/**
		 * C'tor that sets the file extension to pick
		 * 
		 * @param fileExtention
		 */
		OutPutFileFilter(String fileExtention) {
			this.fileExtention = fileExtention;
		}

		// Accept folders, to move into, and files with the extension, except the Access template
		// file
		public boolean accept(File file) {
			return file.isDirectory() || (file.getName().endsWith(fileExtention) || file.getName()
					.endsWith(fileExtention.toUpperCase()))
					&& !ACCESS_TEMPLATE_NAME.equalsIgnoreCase(file.getName());
		}

		// The description of this filter
		public String getDescription() {
			return "*" + fileExtention + ", *" + fileExtention.toUpperCase();
		}
	}
}
