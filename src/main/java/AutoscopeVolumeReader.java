/*
 * Provides a Swing window for reading traffic volumes per approach: the user picks files for up to
 * four approaches, a date range and the weekdays to analyze, then submits. On submit,
 * performSubmitAction loads rows from each approach's MDB file through JdbcMdbMgr and
 * DbConnection. It drops rows whose weekday is not wanted, then averages four movement counts per
 * quarter-hour time label across the kept days. The averages go into a result window with one
 * column group per approach and a totals row, which can be copied to the clipboard or printed.
 * Printing uses a header built from values entered in a modal dialog.
 */
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Implements ChangeListener only so the "Select Day(s)" radio button can show or hide the weekday
 * checkboxes.
 */
public class AutoscopeVolumeReader extends JFrame implements ChangeListener {

	private int WIDTH = 1050;
	private int HEIGHT = 340;

	/**
	 * Index i holds the panel created with the title "Approach" + (i + 1); performSubmitAction
	 * relies on this when it turns a title number N back into index N - 1.
	 */
	private ApproachPanel[] approach = new ApproachPanel[4];

	private JDateChooser startDtChr = new JDateChooser();
	private JDateChooser endDtChr = new JDateChooser();

	private JButton submitBtn = new JButton("Submit");
	private JButton helpBtn = new JButton("Help/Information");

	private JRadioButton weekDaysRadio = new JRadioButton("Weekdays");
	private JRadioButton weekEndRadio = new JRadioButton("Weekends");
	private JRadioButton allDaysRadio = new JRadioButton("All");
	private JRadioButton selectDaysRadio = new JRadioButton("Select Day(s)");

	private JCheckBox sundayChk = new JCheckBox("Sunday");
	private JCheckBox mondayChk = new JCheckBox("Monday");
	private JCheckBox tuesdayChk = new JCheckBox("Tuesday");
	private JCheckBox wednesdayChk = new JCheckBox("Wednesday");
	private JCheckBox thursdayChk = new JCheckBox("Thursday");
	private JCheckBox fridayChk = new JCheckBox("Friday");
	private JCheckBox saturdayChk = new JCheckBox("Saturday");

	/**
	 * Holds the seven weekday checkboxes; stateChanged toggles it. The local Box of the same name
	 * in cretaeCenterPanel is a different box holding the radio buttons.
	 */
	private Box daysPanel;

	/**
	 * The packed size of the frame, used as the minimum: a resize below it in either dimension
	 * snaps the frame back to it.
	 */
	private Dimension size;

	private JTable selectionsTable;

	/**
	 * When false, performSubmitAction keeps every row whatever its weekday; getDateFilterList
	 * resets it on each submit.
	 */
	private boolean veryfyDate = true;

	/**
	 * Step in minutes used to list the row labels of the result table: four labels per hour, 96
	 * per day.
	 */
	private final int INTERVAL = 15; // 15 minute interval
	private boolean isReviewDone = false;

	/**
	 * Text for the "Days Analyzed" print header line, rebuilt by getDateFilterList on each submit.
	 */
	private String daysAnalyzed;
	/**
	 * Static fields read by getHeader during printing; startDate and endDate are overwritten there
	 * from the date choosers.
	 */
	private static String startDate;
	private static String endDate;
	private static String apprFileInfo;
	private String intersectionName;

	int startDay = 1;
	int endDay = 7;

	static {
		// Runs once, before the first frame is built, so the system look and feel applies to every
		// component created later; a failure is only printed and the default look stays.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		startDate = "";
		endDate = "Not Selected";
		apprFileInfo = "";
	}

	private AutoscopeVolumeReader() {
		super.setTitle("Autoscope Intersection Volume Reader");

		createUI();
		pack();
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
		// Captured after pack, so it holds the laid-out preferred size, and before the listener
		// that reads it.
		size = new Dimension(getPreferredSize());
		// Any resize that makes the width or the height smaller than the packed size restores the
		// full packed size.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (e.getComponent().getWidth() < size.getWidth() || e.getComponent().getHeight() < size.getHeight())
					setCustomSize();
			}
		});

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closes the shared database connection when the frame is closed by its window
				// control.
				DbConnection.getInstance().closeConnection();
			}
		});

		// Registered after createUI, because the Submit and Help buttons must already be laid out
		// in the frame.
		initButtonListeners();
	}

	private void setCustomSize() {
		this.setSize(this.size);

	}

	private void createUI() {
		JPanel topPanel = new JPanel(new BorderLayout());
		JPanel approachbasePnl = new JPanel(new GridLayout(1, 4));

		for (int i = 0; i < this.approach.length; i++) {
			// Each panel forwards its file choices with its own border title, so
			// handleUpdateSelectionsTable can find the matching row.
			approach[i] = new ApproachPanel("Approach" + (i + 1)) {
				protected void updateSelectionsTable(boolean isTXTFile, String fileName) {
					AutoscopeVolumeReader.this.handleUpdateSelectionsTable(isTXTFile, getBorderTitle(), fileName);
				}
			};
			approachbasePnl.add(approach[i]);
		}
		// Table of chosen files, read-only for the user; only handleUpdateSelectionsTable changes
		// its cells.
		this.selectionsTable = new JTable(getDefaultSelectionsTableModel()) {
			public boolean isCellEditable(int rowindex, int colindex) {
				return false;
			}

			@Override
			public void addColumn(TableColumn aColumn) {
				super.addColumn(aColumn);
				// Only the two file-path columns are widened to 250 pixels; the narrow "Approach"
				// column keeps its default width.
				if (!"Approach".equalsIgnoreCase(String.valueOf(aColumn.getHeaderValue()))) {
					aColumn.setPreferredWidth(250);
				}
			}
		};
		JScrollPane sp = new JScrollPane(selectionsTable);
		sp.setPreferredSize(new Dimension(200, 105));
		sp.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		// With auto-resize off, the 250-pixel widths hold and the scroll pane scrolls sideways
		// instead of squeezing the columns.
		selectionsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		selectionsTable.setCellSelectionEnabled(true);
		selectionsTable.setColumnSelectionAllowed(true);
		selectionsTable.getTableHeader().setReorderingAllowed(false);

		topPanel.add(approachbasePnl, BorderLayout.NORTH);
		topPanel.add(sp, BorderLayout.CENTER);

		getContentPane().add(topPanel, BorderLayout.NORTH);
		getContentPane().add(cretaeCenterPanel(), BorderLayout.CENTER);
	}

	private JPanel cretaeCenterPanel() {
		this.startDtChr.setPreferredSize(new Dimension(100, 20));
		this.endDtChr.setPreferredSize(new Dimension(100, 20));

		JPanel datePanel = new JPanel(new GridLayout(2, 2, 5, 5));
		JLabel startDt = new JLabel("Start Date:");
		JLabel endDt = new JLabel("End Date:");

		startDtChr.setDateFormatString("MM/dd/yyyy");
		startDtChr.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 10));
		endDtChr.setDateFormatString("MM/dd/yyyy");
		endDtChr.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 10));

		datePanel.add(startDt);
		datePanel.add(startDtChr);
		datePanel.add(endDt);
		datePanel.add(endDtChr);
		JPanel timePeriodPanel = new JPanel(new BorderLayout());
		timePeriodPanel.setBorder(new TitledBorder("Time Period to Analyze"));
		timePeriodPanel.add(datePanel, BorderLayout.NORTH);

		// With the text editors disabled, dates can only come from the calendar popup. Submit
		// stays disabled until handleUpdateSelectionsTable records an MDB file.
		startDtChr.getDateEditor().setEnabled(false);
		endDtChr.getDateEditor().setEnabled(false);
		startDtChr.setForeground(Color.RED);
		endDtChr.setForeground(Color.RED);
		this.submitBtn.setEnabled(false);

		JPanel parentPanel = new JPanel(new GridLayout(1, 4));
		parentPanel.setBorder(BorderFactory.createEmptyBorder());

		// This local box holds the radio buttons; the field this.daysPanel, built just below,
		// holds the checkboxes.
		Box daysPanel = Box.createVerticalBox();
		daysPanel.setBorder(new TitledBorder("Day to Analyze"));

		ButtonGroup bg = new ButtonGroup();
		bg.add(weekDaysRadio);
		bg.add(weekEndRadio);
		bg.add(allDaysRadio);
		bg.add(selectDaysRadio);
		daysPanel.add(weekDaysRadio);
		daysPanel.add(weekEndRadio);
		daysPanel.add(allDaysRadio);
		daysPanel.add(selectDaysRadio);
		this.daysPanel = Box.createVerticalBox();
		this.daysPanel.setBorder(new TitledBorder("Select Day(s)"));
		this.daysPanel.add(sundayChk);
		this.daysPanel.add(mondayChk);
		this.daysPanel.add(tuesdayChk);
		this.daysPanel.add(wednesdayChk);
		this.daysPanel.add(thursdayChk);
		this.daysPanel.add(fridayChk);
		this.daysPanel.add(saturdayChk);
		JPanel btnPanel = new JPanel();
		btnPanel.add(submitBtn);
		btnPanel.add(helpBtn);

		parentPanel.add(timePeriodPanel);
		parentPanel.add(daysPanel);
		parentPanel.add(this.daysPanel);
		parentPanel.add(btnPanel);

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(parentPanel, BorderLayout.WEST);
		centerPanel.add(getLogo(), BorderLayout.EAST);

		// The listener is added before setSelected(true), so that first selection already runs
		// stateChanged and the checkbox box starts out visible.
		selectDaysRadio.addChangeListener(this);
		selectDaysRadio.setSelected(true);

		return centerPanel;
	}

	public static void main(String args[]) {
		new AutoscopeVolumeReader();
	}

	public void stateChanged(ChangeEvent e) {
		// The listener also fires when another radio in the group deselects this one, which is how
		// the checkboxes get hidden.
		if (selectDaysRadio.isSelected())
			daysPanel.setVisible(true);
		else
			daysPanel.setVisible(false);
	}

	private JPanel getLogo() {
		// The image is loaded from the root of the classpath through the system class loader.
		ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("ATAC.jpg"));
		JLabel logo = new JLabel(icon);
		logo.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				boolean exceptionOccured = false;
				// The launch goes through a Windows command; if it throws, the same command is run
				// once more, and only a second failure shows the error dialog.
				try {
					String navigateTo = "rundll32 url.dll,FileProtocolHandler " + "http://traffic-center.example/";
					Runtime.getRuntime().exec(navigateTo);
				} catch (Exception ex) {
					exceptionOccured = true;
				}
				if (exceptionOccured) {
					try {
						String navigateTo = "rundll32 url.dll,FileProtocolHandler " + "http://traffic-center.example/";
						Runtime.getRuntime().exec(navigateTo);
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(null, "Error launching browser:\n" + ex.getMessage(), "Error",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		});
		JPanel p = new JPanel(new BorderLayout());
		p.add(logo, BorderLayout.SOUTH);
		return p;
	}

	private DefaultTableModel getDefaultSelectionsTableModel() {
		Object columns[] = { "Approach", "TXT File", "MDB File" };

		// Approach numbers are stored as the strings "1" to "4", so they compare equal to the
		// suffix that handleUpdateSelectionsTable cuts from a border title.
		Object rowData[][] = { { "1", "Not Selected", "Not Selected" }, { "2", "Not Selected", "Not Selected" },
				{ "3", "Not Selected", "Not Selected" }, { "4", "Not Selected", "Not Selected" } };

		return new DefaultTableModel(rowData, columns);
	}

	private void handleUpdateSelectionsTable(boolean isTXTFile, String borderTitle, String filePath) {
		// Drops the eight characters of "Approach" from a title such as "Approach3", leaving "3"
		// to match against column 0.
		String approachStr = borderTitle.substring(8);
		for (int i = 0; i < this.selectionsTable.getRowCount(); i++) {
			if (approachStr.equals(selectionsTable.getValueAt(i, 0))) {
				// A TXT choice fills column 1 only. An MDB choice fills column 2 and enables
				// Submit, since only MDB files are read when submitting.
				if (isTXTFile) {
					selectionsTable.setValueAt(filePath, i, 1);
				} else {
					selectionsTable.setValueAt(filePath, i, 2);
					this.submitBtn.setEnabled(true);
				}
			}
		}
	}

	private void initButtonListeners() {
		ActionListener submitListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				performSubmitAction();
			}
		};
		submitBtn.addActionListener(submitListener);

		ActionListener helpListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Opens the help PDF through a shell "start" command, resolved against the
					// working directory of the process.
					Runtime.getRuntime().exec("cmd.exe /C start Autoscope_Volume_Reader.pdf");
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(null, "Error opening help file:\n" + ex.getMessage(), "Error",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		};
		helpBtn.addActionListener(helpListener);
	}

	// this method()performs the sumit action on file selected
	private void performSubmitAction() {

		boolean isOkToAnalyze = false;
		// Submitting needs at least one approach with a non-empty MDB path; otherwise an error is
		// shown and nothing is read.
		for (int i = 0; i < this.approach.length; i++) {
			if (approach[i].getMdbFile() != null && !"".equals(approach[i].getMdbFile()))
				isOkToAnalyze = true;
		}

		if (!isOkToAnalyze) {
			JOptionPane.showMessageDialog(AutoscopeVolumeReader.this, "Please select the files to import/read the data",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (!isReviewDone) {
		}
		// Each approach with an MDB file gets its results model from that file for the chosen date
		// range. The end date may be null when none was picked.
		for (int i = 0; i < this.approach.length; i++) {
			if (approach[i].getMdbFile() != null && !"".equals(approach[i].getMdbFile())) {
				System.out.println(approach[i].getMdbFile());
				approach[i].setResultsModel(JdbcMdbMgr.returnData(
						DbConnection.getInstance().getConnection(approach[i].getMdbFile()), this.startDtChr.getDate(),
						this.endDtChr.getDate()));
			}
		}
		// The connection is closed only after every approach has been loaded.
		DbConnection.getInstance().closeConnection();
		// Both maps are keyed first by approach title, then by time label; dataMap holds four
		// running sums and countMap the matching counts of contributing rows.
		Map<Object, Map<Object, Object>> dataMap = new LinkedHashMap<Object, Map<Object, Object>>();
		Map<Object, Map<Object, int[]>> countMap = new LinkedHashMap<Object, Map<Object, int[]>>();
		// Must run before the loop: getDateFilterList also sets veryfyDate and daysAnalyzed, and
		// the start-sample list is derived from its result.
		List<Integer> dateList = getDateFilterList();
		List<Integer> startSampleDateList = getStartSampleDateFilterList(dateList);

		Set<Object> keysSet = new LinkedHashSet<Object>();
		for (int i = 0; i < this.approach.length; i++) {
			if (approach[i].getResultsModel() != null) {
				System.out.println(dateList);
				for (int j = 0; j < approach[i].getResultsModel().getRowCount(); j++) {
					double[] movements = new double[4];
					Object key = null;
					Object rowKey = null;

					boolean recordIgnore = false;
					// Result rows are read by position: column 1 is the date, column 2 the time
					// and columns 3 to 6 the four movements.
					Date dt = (Date) approach[i].getResultsModel().getValueAt(j, 1);
					Calendar cal = GregorianCalendar.getInstance();
					cal.setTime(dt);

					dt = (Date) approach[i].getResultsModel().getValueAt(j, 2);
					Calendar timeCal = GregorianCalendar.getInstance();
					timeCal.setTime(dt);
					int minute = timeCal.get(Calendar.MINUTE);
					String minuteStr = String.valueOf(minute);
					// Builds a label such as "8:05 PM" from the 0–11 hour, with the minute padded
					// to two digits. Midnight becomes "0:00 AM" and noon becomes "0:00 PM",
					// matching the labels listed later for the result rows.
					if ("0".equalsIgnoreCase(minuteStr))
						minuteStr += "0";
					else if (minute < 10) {
						minuteStr = "0" + minuteStr;
					}
					String time = timeCal.get(Calendar.HOUR) + ":" + minuteStr + " "
							+ (timeCal.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
					String startSampleTime = "0:00 AM";
					int dayId = cal.get(Calendar.DAY_OF_WEEK); // day id number
					if (veryfyDate == true) {
						// A "0:00 AM" sample closes the previous day's last interval, so it is
						// kept by the next-day list instead. With Friday (6) selected, a Saturday
						// (7) midnight row is kept and a Friday midnight row is dropped. If no
						// days are checked, every row is dropped and "Data not exists." follows.
						if (startSampleTime.equals(time)) {
							if (!startSampleDateList.contains(new Integer(dayId))) {
								recordIgnore = true;
								continue;
							}
						} else if (!dateList.contains(new Integer(dayId))) {
							recordIgnore = true;
							continue;
						}
					}
					for (int k = 0; k < movements.length; k++)
						movements[k] = Double
								.valueOf(String.valueOf(approach[i].getResultsModel().getValueAt(j, k + 3)));
					if (!recordIgnore) {
						// The per-approach maps are created on the first kept row, so approaches
						// whose rows were all filtered out get no entry.
						if (!dataMap.containsKey(approach[i].getBorderTitle())) {
							dataMap.put(approach[i].getBorderTitle(), new LinkedHashMap<Object, Object>());
							countMap.put(approach[i].getBorderTitle(), new LinkedHashMap<Object, int[]>());
						}
						Map<Object, Object> rMap = dataMap.get(approach[i].getBorderTitle());
						Map<Object, int[]> cntMap = countMap.get(approach[i].getBorderTitle());
						if (!rMap.containsKey(time)) {
							rMap.put(time, new Object[4]);
							cntMap.put(time, new int[4]);
						}
						Object mov[] = (Object[]) rMap.get(time);
						int cntArr[] = cntMap.get(time);
						// The first value for a slot starts the sum with a count of 1. Later days
						// add to the sum and raise the count.
						for (int k = 0; k < movements.length; k++) {
							if (mov[k] == null) {
								mov[k] = movements[k];
								cntArr[k] = 1;
							} else {
								mov[k] = Double.valueOf(String.valueOf(mov[k])) + movements[k];
								cntArr[k] += 1;
							}
						}
					}
					// Reached only by kept rows, since continue skips it; keysSet therefore lists
					// the same titles as dataMap, in the same order.
					keysSet.add(approach[i].getBorderTitle());
				}

			}
		}
		System.gc();
		Map<Object, Object> summaryMap = new LinkedHashMap<Object, Object>();
		if (dataMap.size() > 0) {
			int cntr = -1;
			Object keysArr[] = keysSet.toArray();
			for (int j = 0; j < keysArr.length; j++) {
				if (dataMap.containsKey(keysArr[j])) {
					cntr++;
					// Each approach takes four adjacent columns after the time column: the first
					// approach uses 1–4, the second 5–8.
					int i = (cntr * 4) + 1;// + 1 because of First Column
					Map<Object, Object> rMap = dataMap.get(keysArr[j]);
					Map<Object, int[]> cntMap = countMap.get(keysArr[j]);
					if (rMap.size() > 0) {
						Object keys[] = rMap.keySet().toArray();
						for (int p = 0; p < keys.length; p++) {
							int[] cntArr = cntMap.get(keys[p]);
							Object mov[] = (Object[]) rMap.get(keys[p]);
							for (int q = 0; q < cntArr.length; q++) {
								// Turns each sum into a rounded mean; Math.round yields a Long. A
								// sum of 31 over 3 days gives 10.
								mov[q] = Math.round(Double.valueOf(String.valueOf(mov[q])) / cntArr[q]);
							}
							if (!summaryMap.containsKey(keys[p]))
								summaryMap.put(keys[p], new Object[dataMap.size() * 4 + 2]);
							Object obj[] = (Object[]) summaryMap.get(keys[p]);
							if (obj[0] == null)
								obj[0] = keys[p];
							for (int k = 0; k < mov.length; k++)
								obj[k + i] = mov[k];
							// The last slot adds up each approach's fourth averaged value: fourth
							// values of 40 and 25 give an Int Total of 65.
							obj[obj.length - 1] = obj[obj.length - 1] == null
									? Long.valueOf(String.valueOf(mov[mov.length - 1]))
									: Long.valueOf(String.valueOf(obj[obj.length - 1]))
											+ Long.valueOf(String.valueOf(mov[mov.length - 1]));
						}
					}
				}
			}
		}
		System.gc();
		String movementNames[] = { "Left", "Thru", "Right", "Total" };
		if (summaryMap.size() > 0) {
			System.out.println(summaryMap.size());
			Object keysArr[] = keysSet.toArray();
			DefaultTableModel dtm = new DefaultTableModel();
			// The column layout matches the row arrays: "Start Time", four movement columns per
			// approach in keysSet order, then "Int Total".
			dtm.addColumn("Start Time");
			for (int j = 0; j < keysArr.length; j++) {
				for (int i = 0; i < movementNames.length; i++)
					dtm.addColumn(movementNames[i]);
			}
			dtm.addColumn("Int Total");
			// -------Create with values-------

			Set<Object> set = new LinkedHashSet<Object>();
			String ampm = "AM";
			int x = 0;
			// Lists all 96 labels from "0:00 AM" to "11:45 PM" in time order, in the same format
			// as the keys built from the data, so rows come out chronologically.
			for (int k = 0; k < 2; k++) {
				for (int i = 0; i < 12; i++) {
					for (int j = 0; j < 60; j += INTERVAL) {
						String min = String.valueOf(j);
						if ("0".equalsIgnoreCase(min))
							min += "0";
						else if (j < 10) {

							min = "0" + min;
						}
						set.add(i + ":" + min + " " + ampm);
					}
				}
				ampm = "PM";
			}
			Object keysSetArr[] = set.toArray();
			Object colTotal[] = new Object[dataMap.size() * 4 + 2];
			// Each row is labelled with the key one quarter hour earlier, because a sample's
			// timestamp marks the end of its interval and the footer says times are interval
			// starts. For example, data stamped "8:15 AM" is shown as "8:00 AM". The "0:00 AM"
			// sample closes the previous day's last interval, so it comes last (k wraps to 0) and
			// is labelled "11:45 PM".
			for (int k = 1; k <= keysSetArr.length; k++) {
				if (summaryMap.containsKey(keysSetArr[k % keysSetArr.length])) {
					dtm.addRow((Object[]) summaryMap.get(keysSetArr[k % keysSetArr.length]));
					dtm.setValueAt(keysSetArr[k - 1], dtm.getRowCount() - 1, 0);
					Object arr[] = (Object[]) summaryMap.get(keysSetArr[k % keysSetArr.length]);
					for (int p = 1; p < arr.length; p++) {
						// Column totals start at index 1, so the time label in slot 0 is left out;
						// that slot is set to "Total" afterwards. An empty cell adds nothing.
						if (arr[p] == null)
							continue;
						colTotal[p] = colTotal[p] == null ? Long.valueOf(String.valueOf(arr[p]))
								: Long.valueOf(String.valueOf(colTotal[p])) + Long.valueOf(String.valueOf(arr[p]));
					}
				}
			}
			// The last row holds the column sums, labelled "Total" in the time column.
			colTotal[0] = "Total";
			dtm.addRow(colTotal);

			final JTable rs = new JTable() {
				CellRenderer cr = new CellRenderer();

				public TableCellRenderer getCellRenderer(int rowIndex, int vColIndex) {
					return cr;
				}

				public boolean isCellEditable(int rowindex, int colindex) {
					return false;
				}

				public Printable getPrintable(PrintMode printMode, MessageFormat headerFormat,
						MessageFormat footerFormat) {
					// The header and footer formats passed in are ignored: printing always uses
					// getHeader and getFooter. That is why the Print action can pass empty
					// formats.
					return new HeaderFooterTablePrintable(this, printMode, getHeader(), getFooter());
				}
			};

			// The groupable column model is installed before setModel, so the columns created from
			// dtm land in it and model.getColumn works for the groups below.
			GroupableTableColumnModel model = new GroupableTableColumnModel();
			rs.setColumnModel(model);
			rs.setTableHeader(new GroupableTableHeader(model));

			rs.setModel(dtm);

			for (int i = 0; i < keysArr.length; i++) {
				// The number after "Approach" selects the panel. Its name labels the group when
				// non-empty; otherwise the title is used. The group takes the four columns
				// starting at i * 4 + 1.
				int j = Integer.parseInt(String.valueOf(keysArr[i]).substring(8));
				int colPos = (i * 4) + 1;
				ColumnGroup cGroup = new ColumnGroup(
						(approach[j - 1].getName() != null && !"".equals(approach[j - 1].getName()))
								? approach[j - 1].getName() : String.valueOf(keysArr[i]));
				for (int p = 0; p < 4; p++) {
					cGroup.add(model.getColumn(colPos++));
				}
				model.addColumnGroup(cGroup);
			}

			rs.setCellSelectionEnabled(true);
			rs.setColumnSelectionAllowed(true);

			class CopyAction implements ActionListener {
				public void actionPerformed(ActionEvent ae) {
					JTable table = (JTable) ae.getSource();
					// Builds tab-separated text: a line of column names, then one line per
					// selected row, each line ending in a newline.
					StringBuffer sbf = new StringBuffer();

					/* Check to ensure we have selected only a contiguous block of cells */
					int numcols = table.getSelectedColumnCount();
					int numrows = table.getSelectedRowCount();
					int[] rowsselected = table.getSelectedRows();
					int[] colsselected = table.getSelectedColumns();
					// Accepts only a rectangular block: for rows and for columns, the count must
					// equal both the span and the number of indices. Rows 2, 3 and 4 pass, but
					// rows 2 and 4 do not. An empty selection is refused too.
					if (numrows == 0 || numcols == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0]
							&& numrows == rowsselected.length)
							&& (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0]
									&& numcols == colsselected.length))) {
						JOptionPane.showMessageDialog(null, "Invalid Copy Selection", "Invalid Copy Selection",
								JOptionPane.ERROR_MESSAGE);
						return;
					}

					for (int i = 0; i < numcols; i++) {
						// Column names come from the model through convertColumnIndexToModel, so
						// they match the selected columns.
						sbf.append(table.getModel().getColumnName(table.convertColumnIndexToModel(colsselected[i])));
						if (i < numcols - 1)
							sbf.append("\t");
					}
					sbf.append("\n");

					for (int i = 0; i < numrows; i++) {
						for (int j = 0; j < numcols; j++) {
							sbf.append(table.getValueAt(rowsselected[i], colsselected[j]));
							if (j < numcols - 1)
								sbf.append("\t");
						}
						sbf.append("\n");
					}
					StringSelection stsel = new StringSelection(sbf.toString());
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
				}
			}

			// Ctrl+C copies the selection while the table has focus.
			rs.registerKeyboardAction(new CopyAction(), "Copy",
					KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false), JComponent.WHEN_FOCUSED);

			JScrollPane sp = new JScrollPane(rs);
			// Closing the result window disposes only that window; the main frame stays open.
			final JFrame f = new JFrame();
			f.setTitle("Result");
			f.getContentPane().add(sp);
			f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			JMenuItem mi = new JMenuItem("Print");
			JMenu mainMenu = new JMenu("File");
			mainMenu.add(mi);
			JMenuBar menu = new JMenuBar();
			menu.add(mainMenu);
			f.setJMenuBar(menu);
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						// The dialog is modal and shows itself in its constructor, so the fields
						// are read only after Ok, Cancel or closing. Cancel and closing blank them
						// first. The values are stored for getHeader, which runs while rs.print
						// builds the header.
						PrintInputDialog pid = new PrintInputDialog(f);
						intersectionName = pid.intersectionNameFld.getText();
						apprFileInfo = pid.apprFileInfoFld.getText();
						pid.dispose();
						rs.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat(""), new MessageFormat(""));
					} catch (PrinterException pe) {
						pe.printStackTrace();
					}
				}
			});
			f.pack();
			f.setVisible(true);

		} else
			JOptionPane.showMessageDialog(null, "Data not exists.", "Result", JOptionPane.INFORMATION_MESSAGE);
		isReviewDone = false;
	}

	// it will be used to get the dates selected for analizing result

	private List<Integer> getDateFilterList() {
		// Day numbers follow Calendar.DAY_OF_WEEK, Sunday being 1 and Saturday 7. Each branch also
		// sets veryfyDate and daysAnalyzed for the same submit.
		List<Integer> dateFilterList = new ArrayList<Integer>();
		if (weekDaysRadio.isSelected()) {
			startDay = 2;
			dateFilterList.add(new Integer(2));
			dateFilterList.add(new Integer(3));
			dateFilterList.add(new Integer(4));
			dateFilterList.add(new Integer(5));
			dateFilterList.add(new Integer(6));
			endDay = 7;
			veryfyDate = true;
			daysAnalyzed = weekDaysRadio.getText();
		} else if (weekEndRadio.isSelected()) {
			dateFilterList.add(new Integer(7));
			dateFilterList.add(new Integer(1));
			startDay = 7;
			endDay = 2;
			veryfyDate = true;
			daysAnalyzed = weekEndRadio.getText();
		} else if (allDaysRadio.isSelected()) {
			// No days are added here; the list is unused because veryfyDate is false.
			veryfyDate = false;
			daysAnalyzed = allDaysRadio.getText();
		} else if (selectDaysRadio.isSelected()) {
			int i = 0;
			daysAnalyzed = "";
			// Each checked day adds its number and its name with a trailing ", ", so Monday and
			// Friday give "Monday, Friday, ".
			if (sundayChk.isSelected()) {
				dateFilterList.add(new Integer(1));
				i += 1;
				daysAnalyzed += sundayChk.getText() + "," + " ";
			}
			if (mondayChk.isSelected()) {
				dateFilterList.add(new Integer(2));
				i += 1;
				daysAnalyzed += mondayChk.getText() + "," + " ";
			}
			if (tuesdayChk.isSelected()) {
				dateFilterList.add(new Integer(3));
				i += 1;
				daysAnalyzed += tuesdayChk.getText() + "," + " ";
			}
			if (wednesdayChk.isSelected()) {
				dateFilterList.add(new Integer(4));
				i += 1;
				daysAnalyzed += wednesdayChk.getText() + "," + " ";
			}
			if (thursdayChk.isSelected()) {
				dateFilterList.add(new Integer(5));
				i += 1;
				daysAnalyzed += thursdayChk.getText() + "," + " ";
			}
			if (fridayChk.isSelected()) {
				dateFilterList.add(new Integer(6));
				i += 1;
				daysAnalyzed += fridayChk.getText() + "," + " ";
			}
			if (saturdayChk.isSelected()) {
				i += 1;
				dateFilterList.add(new Integer(7));
				daysAnalyzed += saturdayChk.getText() + "," + " ";
			}
			// With all seven checked, filtering is switched off, the same as choosing "All".
			veryfyDate = (i == 7) ? false : true;

		}
		return dateFilterList;
	}

	// it will be used for start sample time for particular day
	private List<Integer> getStartSampleDateFilterList(List<Integer> dateList) {
		List<Integer> startSampleDateFilterList = new ArrayList<Integer>();
		int dayId;
		for (Iterator<Integer> it = dateList.iterator(); it.hasNext();) {
			// Maps each day to the following day, Saturday (7) wrapping to Sunday (1). Weekends
			// [7, 1] become [1, 2].
			dayId = it.next().intValue();
			if (dayId < 7)
				startSampleDateFilterList.add(new Integer(dayId + 1));
			else
				startSampleDateFilterList.add(new Integer(1));
		}
		return startSampleDateFilterList;
	}

	private String[] getHeader() {
		// Formats both dates in the short style of the default locale. A missing end date prints
		// as "Not Selected".
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		startDate = df.format(startDtChr.getDate());
		endDate = endDtChr.getDate() == null ? "Not Selected" : df.format(endDtChr.getDate());
		// Five header lines; the intersection name and file info are whatever the Print dialog
		// last supplied.
		String[] header = { "Intersect Name : " + intersectionName, "Start Date : " + startDate,
				"End Date : " + endDate, "Days Analyzed : " + daysAnalyzed, "Approach File Info : " + apprFileInfo };
		return header;
	}

	private String[] getFooter() {
		// Row labels are interval starts: performSubmitAction shifts each data time back one
		// interval when it fills the table.
		String[] footer = { "Note: Time is referenced to interval start time" };
		return footer;
	}

	/**
	 * One renderer instance serves every cell of the result table, centering all values.
	 */
	private class CellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
		private static final long serialVersionUID = -6849794470754667710L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setHorizontalAlignment(SwingConstants.CENTER);
			return this;
		}
	}

	/**
	 * Collects the intersection name and approach file info for the print header. The caller reads
	 * the public fields directly after the dialog closes.
	 */
	private class PrintInputDialog extends JDialog {

		public JTextField intersectionNameFld = new JTextField(20);
		public JTextField apprFileInfoFld = new JTextField(20);

		PrintInputDialog(JFrame owner) {
			// Modal to the result frame, so setVisible(true) at the end of this constructor blocks
			// until the dialog is hidden or closed.
			super(owner, "Enter", true);

			Insets gap = new Insets(5, 5, 5, 5);

			JPanel inputPanel = new JPanel(new java.awt.GridBagLayout());

			JLabel name = new JLabel("Intersection Name:", SwingConstants.LEFT);

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = gap;

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 0.1;
			gbc.anchor = GridBagConstraints.NORTHWEST;

			inputPanel.add(name, gbc);

			gbc = new GridBagConstraints();
			gbc.insets = gap;

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTH;

			inputPanel.add(intersectionNameFld, gbc);

			name = new JLabel("Approach File Info:", SwingConstants.LEFT);

			gbc = new GridBagConstraints();
			gbc.insets = gap;

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;

			inputPanel.add(name, gbc);

			gbc = new GridBagConstraints();
			gbc.insets = gap;

			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.NORTH;

			inputPanel.add(apprFileInfoFld, gbc);

			JButton ok = new JButton("Ok");
			ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Ok only hides the dialog, keeping the typed text for the caller to read; the
					// caller disposes it.
					PrintInputDialog.this.setVisible(false);
				}
			});
			JButton cancel = new JButton("Cancel");
			cancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Cancel blanks both fields before hiding, so the header gets empty values.
					clearFlds();
					PrintInputDialog.this.setVisible(false);
				}
			});

			JPanel buttons = new JPanel(new java.awt.FlowLayout(FlowLayout.RIGHT));
			buttons.add(ok);
			buttons.add(cancel);

			getContentPane().add(inputPanel, BorderLayout.NORTH);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					// Closing by the window control also blanks the fields, the same as Cancel.
					clearFlds();
				}
			});
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

			pack();
			setVisible(true);
		}

		private void clearFlds() {
			intersectionNameFld.setText("");
			apprFileInfoFld.setText("");
		}

	}

}
