import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/** 
 * A <code>Printable</code> implementation for
 * printing <code>JTable</code>'s with simple optional headers and footers.
 */ 
public class HeaderFooterTablePrintable implements Printable { 
    private JTable table; 
    private JTableHeader header; 
    private TableColumnModel colModel; 
    private int totalColWidth; 
    private JTable.PrintMode printMode; 
    private String[] headerFormat; 
	private String[] footerFormat;
    /**
     * Paging state kept across print calls: last is the highest page whose clip is computed, and
     * row and col mark where the next clip starts. Pages must come in ascending order; an equal or
     * lower index reuses the current clip.
     */
    private int last = -1; 
    private int row = 0; 
    private int col = 0; 
	/**
	 * clip is this page's cell area in table coordinates; hclip is the matching strip of the table
	 * header.
	 */
	private final Rectangle clip = new Rectangle(0, 0, 0, 0); 
    private final Rectangle hclip = new Rectangle(0, 0, 0, 0); 
    private final Rectangle tempRect = new Rectangle(0, 0, 0, 0); 
    // the amount in pixels between the header and footer to the table
    private static final int H_F_SPACE = 8;
    // the font size for the table header
    private static final float HEADER_FONT_SIZE = 14.0f;
    // the font size for the table footer
    private static final float FOOTER_FONT_SIZE = 12.0f;
    // the table header font
    private Font headerFont;
    // the table footer font
    private Font footerFont;
    
    /** 
     * Constructs a <code>HeaderFooterTablePrintable</code> for a specified
     * table to provide the basis of header/footer printing.
     * @param table the table to print
     * @param printMode the printing mode for this table
     * @param headerFormat the header lines printed above the table
     * @param footerFormat the footer lines printed below the table
     */ 
    public HeaderFooterTablePrintable(JTable table, 
    								  JTable.PrintMode printMode, 
    								  String[] headerFormat,
    								  String[] footerFormat) { 
        this.table = table; 
        header = table.getTableHeader(); 
        colModel = table.getColumnModel(); 
        totalColWidth = colModel.getTotalColumnWidth(); 
        if (header != null) {
            hclip.height = header.getHeight(); 
        }
        this.printMode = printMode; 
        this.headerFormat = headerFormat; 
        this.footerFormat = footerFormat;
        headerFont = table.getFont().deriveFont(Font.PLAIN, HEADER_FONT_SIZE);
        footerFont = table.getFont().deriveFont(Font.PLAIN, FOOTER_FONT_SIZE);
    } 
    
    /** 
     * {@inheritDoc} 
     */ 
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) 
	        throws PrinterException { 
	    int pWidth = (int) pageFormat.getImageableWidth(); 
	    int pHeight = (int) pageFormat.getImageableHeight(); 
	    if (pWidth <= 0) { 
	        throw new PrinterException("Width of printable area is too small.");
	    } 
	    // the rectangles to hold all the headers and footers printable areas, 
	    // so we won't have to re-calculate again and again
	    Rectangle2D[] hfBorders = new Rectangle2D[headerFormat == null ? 0 : headerFormat.length];
	    Rectangle2D[] ffBorders = new Rectangle2D[footerFormat == null ? 0 : footerFormat.length];
	    // the table header heights so we won't have to re-calculate again and again
	    int[] hfHeights = new int[headerFormat == null ? 0 : headerFormat.length];
	    // the table footer heights so we won't have to re-calculate again and again
	    int[] ffHeights = new int[footerFormat == null ? 0 : footerFormat.length];
	    // the height left for the table after all the headers and footers
	    int lowerByHeaders = pHeight;
	    // if we defined at least 1 header
	    if (headerFormat != null) {
	    	// for each header we've defined
	    	for (int i = 0; i < headerFormat.length; i++) {
		    	// first get the font for the header
				g.setFont(headerFont);
		    	// got the headers areas (in easy to print rectangles) by size
		        hfBorders[i] = g.getFontMetrics().getStringBounds(headerFormat[i],g); 
		        // calculate the header height
		        hfHeights[i] = (int) Math.ceil(hfBorders[i].getHeight());
		        // subtract the header and its spacing
		        lowerByHeaders = lowerByHeaders - (hfHeights[i] + H_F_SPACE);
	    	}
	    }
	    // if we defined at least 1 footer
	    if (footerFormat != null) {
	    	// for each footer we've defined
	    	for (int i = 0; i < footerFormat.length; i++) {
		    	// first get the font for the footer
				g.setFont(footerFont);
		    	// got the footers areas (in easy to print rectangles) by size
		        ffBorders[i] = g.getFontMetrics().getStringBounds(footerFormat[i],g); 
		        // calculate the footer height
		        ffHeights[i] = (int) Math.ceil(ffBorders[i].getHeight());
		        // subtract the footer and its spacing
		        lowerByHeaders = lowerByHeaders - (ffHeights[i] + H_F_SPACE);
	    	}
	    }
	    // if after calculating all the space needed by the headers and footers no space left for the table,
	    // we will indicate that the area we got is too small.
	    if (lowerByHeaders <= 0) {
	    	// Each header and footer line takes its height plus H_F_SPACE. A 700 px page with two
	    	// 17 px headers and one 15 px footer leaves 700 - 50 - 23 = 627.
	    	throw new PrinterException("Height of printable area is too small.");
	    }
	    // the scale factor for the table
	    double sf = 1.0; 
	    // must this table fit the width of the page?
	    if (printMode == JTable.PrintMode.FIT_WIDTH 
	        && totalColWidth > pWidth) { 
	        assert pWidth > 0; 
	        assert totalColWidth > 1; 
	        // This only ever shrinks: a 500 px page and 800 px of columns give sf = 0.625.
	        sf = (double)pWidth / totalColWidth; 
	    } 
	    assert sf > 0.0; 
	    // if need to print the table over a few pages
	    while (last < pageIndex) { 
	    	// Clips advance one page per pass, sized in unscaled table units below the table
	    	// header: with 627 px left, a 20 px header and sf 0.625, rows fill up to 971. Printing
	    	// ends once every row is used and no column slice is pending.
	    	if (row >= table.getRowCount() 
	            && col == 0) { 
	            return NO_SUCH_PAGE; 
	        }
	    	// find the clip area of the next page
			findNextClip((int)(pWidth / sf), (int)((lowerByHeaders - hclip.height) / sf)); 
	        last++; 
	    } 
	    // translate the x and y by the ImageableX and ImageableY
	    Graphics2D g2 = (Graphics2D)g;
	    g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
	    // if we defined at least 1 footer 
	    if (footerFormat != null) {
	    	// Saved so the footer offsets do not move the headers drawn from the top.
	    	AffineTransform at = g2.getTransform();
	    	// for each footer we've defined
	    	for (int i = 0; i < footerFormat.length; i++) {
	    		// lower to the page bottom less the footer's height, above the footers still to come
	    		// (the footers share one font, so one height)
	    		g2.setTransform(at);
	    		g2.translate(0, pHeight - ffHeights[i] - (footerFormat.length - 1 - i) * (ffHeights[i] + H_F_SPACE));
	    		printText(g2,footerFormat[i], ffBorders[i], footerFont, pWidth);
	    	}
	        // Restore original transformation
	        g2.setTransform(at);
	    }
	    // print the headers at the top of the page
	    if (headerFormat != null) {
	    	// for each header we've defined
	    	for (int i = 0; i < headerFormat.length; i++) {
	    		// Headers stack downward, and the table starts below the last one.
	    		printText(g2,headerFormat[i], hfBorders[i], headerFont, pWidth);
	    		// lower by the height we set for the header
	    		g2.translate(0, hfHeights[i] + H_F_SPACE);
	    	}
	    }
	    // define the clipping rectangle for this page
	    tempRect.x = 0; 
	    tempRect.y = 0; 
	    tempRect.width = pWidth; 
	    // The table area ends lowerByHeaders below the headers, which keeps it clear of the
	    // footers.
	    tempRect.height = lowerByHeaders; 
	    g2.clip(tempRect); 
	    // A scaled table already spans the page width, so only an unscaled one is centred: a 500
	    // px page and a 300 px clip give a shift of 100.
	    if (sf != 1.0) {  
	        g2.scale(sf, sf); 
	    } else { 
	        // center the table horizontally 
	        g2.translate((pWidth - clip.width) / 2, 0); 
	    } 
	    // keep the original transformation for later use
	    AffineTransform at = g2.getTransform();
	    // keep the original clipping for later use
	    Shape oldClip = g2.getClip();
	    // if there is a header for the table
	    if (header != null) { 
	        hclip.x = clip.x;             
	        hclip.width = clip.width; 
	        g2.translate(-hclip.x, 0); 
	        g2.clip(hclip); 
	        header.print(g2);
	        // restore original transformation
	        g2.setTransform(at);
	        // restore original clipping
	        g2.setClip(oldClip);
	        g2.translate(0, hclip.height); 
	    } 
	    
	    // Shifts this page's cells to the origin; the clip keeps neighbouring rows and columns
	    // out.
	    g2.translate(-clip.x, -clip.y); 
	    g2.clip(clip); 
	    table.print(g2); 
	    // Restore original transformation
	    g2.setTransform(at);
	    // restore original clipping
	    g2.setClip(oldClip);
	    g2.setColor(Color.BLACK);
	    // Frames the header strip and the cells printed on this page.
	    g2.drawRect(0, 0, clip.width, hclip.height + clip.height); 
	    return Printable.PAGE_EXISTS; 
	}

    /**
     * @param g2 - the <code>Graphics2D</code> to print this text on
     * @param text - the String to print
     * @param borders - the size of the border of the String to print
     * @param font - the font to print the String at
     * @param pWidth - the with of the page that is printable
     */
    private void printText(Graphics2D g2, String text, Rectangle2D borders, Font font, int pWidth) {
        // Text narrower than the page is centred. Wider text starts at 0 left-to-right, or is
        // shifted left right-to-left so its end shows: 600 px text on a 500 px page gives -100. yy
        // uses the bounds' negative y, so the text top sits at the current origin.
        int xx;
        // mark String X - center it
        if (borders.getWidth() < pWidth) {
            xx = (int)((pWidth - borders.getWidth()) / 2); 
        // print normal on X
        } else if (table.getComponentOrientation().isLeftToRight()) { 
            xx = 0; 
        // start the String far enough in the area that all of it will fit
        } else {                                                            
            xx = -(int)(Math.ceil(borders.getWidth()) - pWidth);
        }
        // note the Y we start printing it at
        int yy = (int)Math.ceil(Math.abs(borders.getY())); 
        // set the color of the text to be black
        g2.setColor(Color.BLACK);
        // set the font of the text
        g2.setFont(font);
        // print the header text
        g2.drawString(text, xx, yy); 
    }
    
    /**
     * When col is 0, starts a new row band below the last one and adds rows until the next would
     * pass ph, taking at least one row even if it is taller. Then takes columns from col the same
     * way, wrapping col to 0 after the last so the next call starts a new band. Right-to-left,
     * clip.x moves leftward from totalColWidth.
     */
    private void findNextClip(int pw, int ph) { 
        boolean ltr = table.getComponentOrientation().isLeftToRight(); 
        if (col == 0) { 
            clip.x = (ltr ? 0 : totalColWidth); 
            clip.y += clip.height; 
            clip.width = 0; 
            clip.height = 0; 
            int rowCount = table.getRowCount(); 
            int rowHeight = table.getRowHeight(row);
            do { 
                clip.height += rowHeight; 
                if (++row >= rowCount) { 
                    break; 
                } 
                rowHeight = table.getRowHeight(row); 
            } while (clip.height + rowHeight <= ph); 
        } 
        // Uses the whole width on every page; col stays 0, so every call opens a new row band.
        if (printMode == JTable.PrintMode.FIT_WIDTH) {
            clip.x = 0; 
            clip.width = totalColWidth; 
            return; 
        }
        if (ltr) { 
            clip.x += clip.width; 
        } 
        clip.width = 0; 
        int colCount = table.getColumnCount(); 
        int colWidth = colModel.getColumn(col).getWidth(); 
        do { 
            clip.width += colWidth; 
            if (!ltr) { 
                clip.x -= colWidth; 
            } 
            if (++col >= colCount) { 
                col = 0; 
                break; 
            } 
            colWidth = colModel.getColumn(col).getWidth(); 
        } while (clip.width + colWidth <= pw); 
    } 
}
