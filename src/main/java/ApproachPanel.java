import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Holds one approach's name, its chosen TXT and MDB paths and the detector count; subclasses react
 * to selections through updateSelectionsTable.
 */
public class ApproachPanel extends JPanel {
	static final long serialVersionUID = 11111111L;
	private JLabel 	nameLbl 		= new JLabel("Name:");
	private JTextField nameFld 		= new JTextField(15);
	private JButton importTextBtn 	= new JButton("Import .TXT File");
	private JButton importMdbBtn 	= new JButton("Select .MDB File");
	private JLabel numOfDetLbl 		= new JLabel("Number of Detectors:");
	private JLabel numOfDetValLbl 	= new JLabel(" - ");
	private String txtFile;
	private String mdbFile;
	private String borderTitle;
	private DefaultTableModel resultsModel;
	/**
	 * Static, so every panel shares it: each accepted selection moves the start folder of the next
	 * chooser in all panels.
	 */
	private static String PATH = "./data";

	/**
	 * C'tor
	 */
	public ApproachPanel(String borderTitle) {
		this.borderTitle = borderTitle;
		createUI();
		setCustomTitle(borderTitle);
		initButtonListeners();
	}

	/**
	 * Create the UI for the panel.
	 */
	private void createUI() {
		setLayout(new BorderLayout());
		Box box = new Box(BoxLayout.Y_AXIS);
		box.add(getSubPanel(nameLbl, nameFld));
		box.add(getSubPanel(importTextBtn, importMdbBtn));
		box.add(getSubPanel(numOfDetLbl, numOfDetValLbl));
		add(box);
	}

	/**
	 * Create a JPanel that holds the 1 and 2 components in it
	 * 
	 * @param comp1 - component 1
	 * @param comp2 - component 2
	 * @return - the JPanel that holds component 1 and 2
	 */
	private JPanel getSubPanel(JComponent comp1, JComponent comp2) {
		JPanel pnl = new JPanel();
		pnl.add(comp1);
		pnl.add(comp2);
		return pnl;
	}

	/**
	 * Sets a custom title for the panel.
	 * 
	 * @param title - the borders new title
	 */
	private void setCustomTitle(String title) {
		TitledBorder tb = new TitledBorder(title);
		tb.setTitleJustification(TitledBorder.CENTER);
		setBorder(tb);
	}

	/**
	 * Attaches Action Listeners to the buttons this panel owns.
	 */
	private void initButtonListeners() {
		importTextBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String selectedTxtFile = FileUtil.getOpenFileFromUser(".txt", PATH,
						"Select Text file");
				// if the user pressed Cancel
				if (selectedTxtFile == null || "".equals(selectedTxtFile)) {
					return;
				}
				// update the PATH variable
				PATH = selectedTxtFile.substring(0, selectedTxtFile.lastIndexOf(File.separator));
				// Cancelling the MDB dialog drops the TXT choice: txtFile and the count stay as
				// they were, but PATH has already moved.
				if (!handleImportMdbAction()) {
					return;
				}
				// Stored only once an MDB target was chosen, since readTextFile is given both
				// paths.
				txtFile = selectedTxtFile;
				PATH = txtFile.substring(0, txtFile.lastIndexOf(File.separator));
				// update the selections table
				updateSelectionsTable(true, txtFile);
				int numOfDet = TextFileReader
						.readTextFile(txtFile, mdbFile);
				// A negative count from readTextFile leaves the previous value on the label.
				if (numOfDet > -1) {
					numOfDetValLbl.setText(String.valueOf(numOfDet));
				}
			}
		});

		// Only records the MDB file; unlike the TXT button, it imports nothing and leaves the
		// count alone.
		importMdbBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String selectedMdbFile = FileUtil.getOpenFileFromUser(".mdb", PATH,
						"Select MDB file");
				// if the user pressed Cancel
				if (selectedMdbFile == null || "".equals(selectedMdbFile)) {
					return;
				}
				mdbFile = selectedMdbFile;
				// update the PATH variable
				PATH = mdbFile.substring(0, mdbFile.lastIndexOf(File.separator));
				// update the selections table
				updateSelectionsTable(false, mdbFile);
			}
		});
	}

	/**
	 * Asks the user for the MDB file to save the imported TXT data to.
	 * 
	 * @return - true if the user selected a MDB file, false otherwise
	 */
	private boolean handleImportMdbAction() {
		// This is a save dialog, so a file that does not exist yet may be picked. On cancel,
		// mdbFile and PATH stay unchanged.
		String selectedMdbFile = FileUtil.getMdbSaveFileFromUser(PATH);
		// if the user pressed Cancel
		if (selectedMdbFile == null || "".equals(selectedMdbFile)) {
			return false;
		}
		mdbFile = selectedMdbFile;
		// update the PATH variable
		PATH = mdbFile.substring(0, mdbFile.lastIndexOf(File.separator));
		// update the selections table
		updateSelectionsTable(false, mdbFile);
		return true;
	}

	/**
	 * Get the border title of this Panel
	 * 
	 * @return the border title of this Panel
	 */
	public String getBorderTitle() {
		return borderTitle;
	}

	/**
	 * Called when a file was selected; does nothing here, subclasses may
	 * override it.
	 * 
	 * @param isTxt - true if file to update is .txt type, false oterwise
	 * @param currFile - the selected file
	 */
	protected void updateSelectionsTable(boolean isTxt, String currFile) {
		// DO NOTHING HERE - OVERRIDE
	}

	/**
	 * Get the Name of this Approach
	 * 
	 * @return returns the Name of this Approach
	 */
	public String getName() {
		// Overrides Component.getName, so any caller asking this component for its name gets the
		// typed field text.
		return nameFld.getText();
	}

	/**
	 * Get the TXT File for this Approach
	 * 
	 * @return returns the TXT File for this Approach
	 */
	public String getTxtFile() {
		return txtFile;
	}

	/**
	 * Get the MDB File for this Approach
	 * 
	 * @return returns the MDB File for this Approach
	 */
	public String getMdbFile() {
		return mdbFile;
	}

	/**
	 * Get the results model of this Approach
	 * 
	 * @return returns the results model of this Approach
	 */
	public DefaultTableModel getResultsModel() {
		return resultsModel;
	}

	/**
	 * @param resultsModel set the results model of this Approach
	 */
	public void setResultsModel(DefaultTableModel resultsModel) {
		this.resultsModel = resultsModel;
	}
}
