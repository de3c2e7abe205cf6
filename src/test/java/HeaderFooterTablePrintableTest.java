/*
 * Prints tables through HeaderFooterTablePrintable onto a Letter-size image and checks where marks
 * land, the scale, the page count, and the exception when headers leave no room. The overridden
 * JTable.print records the transform the printable sets up, so scale and tableTop describe the
 * last page printed. drawn scans ten-pixel bands of the page for any non-white pixel.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * HeaderFooterTablePrintable's rules, printed onto an image of a Letter page (468 x 648 printable,
 * at 72, 72).
 */
public class HeaderFooterTablePrintableTest {

	static final String[] HEADER = { "Intersect Name : Main", "Start Date : 6/10/24" };

	static final String[] FOOTER = { "Note: Time is referenced to interval start time" };

	// the scale and the top of the table of the last page printed
	double scale;

	double tableTop;

	BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);

	JTable table(int rows, int columnWidth) {
		JTable table = new JTable(rows, 4) {
			public void print(Graphics g) {
				// The x scale is the FIT_WIDTH factor, and the y translation is where the table
				// starts on the page.
				scale = ((Graphics2D) g).getTransform().getScaleX();
				tableTop = ((Graphics2D) g).getTransform().getTranslateY();
				super.print(g);
			}
		};
		for (int i = 0; i < 4; i++) {
			table.getColumnModel().getColumn(i).setWidth(columnWidth);
		}
		// The table is never shown in a window, so without these calls it and its header would
		// have zero size.
		table.setSize(table.getPreferredSize());
		table.getTableHeader().setSize(table.getTableHeader().getPreferredSize());
		return table;
	}

	int print(Printable printable, int page) throws PrinterException {
		Graphics g = image.getGraphics();
		// Clears the whole page first, so marks left by an earlier page do not count.
		g.fillRect(0, 0, 612, 792);
		return printable.print(g, new PageFormat(), page);
	}

	/** true if a pixel of the rows from y to y + 10 of the page is not white */
	boolean drawn(int y) {
		for (int x = 0; x < 612; x++) {
			for (int dy = 0; dy < 10; dy++) {
				// getRGB returns ARGB, and 0xFFFFFFFF is opaque white.
				if (image.getRGB(x, y + dy) != 0xFFFFFFFF) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void printsHeadersAndFooterWithTheTableBetween() throws Exception {
		HeaderFooterTablePrintable printable = new HeaderFooterTablePrintable(table(5, 100),
				JTable.PrintMode.FIT_WIDTH, HEADER, FOOTER);
		assertEquals(Printable.PAGE_EXISTS, print(printable, 0));
		// y 74 lies just under the top margin of 72, where the first header line is; y 708 lies
		// near the bottom of the printable area, 72 + 648 = 720, where the footer is.
		assertTrue(drawn(74));
		assertTrue(drawn(708));
		// The table must start below the top margin plus the two header lines, taken as at least
		// 20 pixels each.
		assertTrue(tableTop > 72 + 2 * 20);
		assertEquals(1.0, scale);
		assertEquals(Printable.NO_SUCH_PAGE, print(printable, 1));
	}

	@Test
	public void twoFootersBothShowAtTheBottom() throws Exception {
		print(new HeaderFooterTablePrintable(table(5, 100), JTable.PrintMode.FIT_WIDTH, HEADER,
				new String[] { FOOTER[0], FOOTER[0] }), 0);
		// The first of the two footers sits one line above the second.
		assertTrue(drawn(686));
		assertTrue(drawn(708));
	}

	@Test
	public void fitWidthScalesAWideTableDown() throws Exception {
		print(new HeaderFooterTablePrintable(table(5, 234), JTable.PrintMode.FIT_WIDTH, HEADER, FOOTER), 0);
		// Four columns of 234 make a table 936 wide, and 468 / 936 = 0.5.
		assertEquals(0.5, scale);
	}

	@Test
	public void aLongTableTakesMorePages() throws Exception {
		HeaderFooterTablePrintable printable = new HeaderFooterTablePrintable(table(100, 100),
				JTable.PrintMode.FIT_WIDTH, HEADER, FOOTER);
		// Counts PAGE_EXISTS answers until the first NO_SUCH_PAGE.
		int pages = 0;
		while (print(printable, pages) == Printable.PAGE_EXISTS) {
			pages++;
		}
		// 100 rows of 16 pixels, under 600 pixels a page
		assertEquals(3, pages);
	}

	@Test
	public void headersThatFillThePageLeaveNoRoom() {
		String[] header = new String[40];
		java.util.Arrays.fill(header, "line");
		// Forty header lines leave no height for the table, so print must throw.
		assertThrows(PrinterException.class, () -> print(
				new HeaderFooterTablePrintable(table(5, 100), JTable.PrintMode.FIT_WIDTH, header, FOOTER), 0));
	}
}
