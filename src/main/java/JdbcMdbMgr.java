import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Static helpers that create, fill and query the Volume_Data table.
 */
public class JdbcMdbMgr {
    
    /**
     * This method creates a table if required
     * @param con
     */    
    public static void createTableIfRequired(Connection con) throws SQLException{
        
        boolean create_tbl = false;
        
        StringBuffer selSql = new StringBuffer();
        selSql.append("SELECT Title FROM Volume_Data");
                
        Statement st = null;
        
        try{
            st = con.createStatement();
            
            // only a test and no need to fetch all so use the maxrows
            st.setMaxRows(1);           
            // Any SQLException from this probe, not only a missing table, leads to the CREATE
            // attempt. A failure of that attempt is only printed.
            st.execute(selSql.toString());
            // this is for checking the existance of Volume_Data
            st.getResultSet().next();
            System.out.println("Volume_Data ALREDY EXISTS");
        }catch(SQLException sqee){
            sqee.printStackTrace();
            create_tbl = true;
        }
        
        
        // may need to create table
        if(create_tbl)
            try{
                StringBuffer createSql = new StringBuffer();
                // The INSERT in insertIntoDatabase has no column list, so callers must supply
                // values in this column order.
                createSql.append("CREATE table Volume_Data (Title Text,Cur_Date Date,Cur_Time Time,Vol Integer,Date_Time Date)");          
                st.execute(createSql.toString());
                
               } catch(SQLException sqece){
                   sqece.printStackTrace();
                   System.out.println("TABLE IS NOT CREATED");
               }
        close(st);
    }
    
    
    
    /**
     * This method inserts into  a table
     * @param con
     * @param vol_data
     * @throws SQLException
     */
    
    public static void insertIntoDatabase(Connection con,String vol_data) throws SQLException{
        StringBuffer insertSql = new StringBuffer();
        // this is to add the data to the DataBase
        insertSql.append("INSERT into Volume_Data values("+vol_data+")");
        Statement st = null;
        try{
           st = con.createStatement();
           st.execute(insertSql.toString());
        } catch(SQLException sqle){
            sqle.printStackTrace();
            throw sqle;
        }
        finally {
            if (st != null)
                st.close();
       }
    }   
    
    /**
     * This method checks whether data already exists into a table or not
     * @param con
     * @param tag
     * @param date
     * @param time
     * @return Returns true or false.
     */
    public static boolean isDateTimeAlreadyExists(Connection con,String tag,String date,String time){
        // sql queries
        StringBuffer selSql = new StringBuffer(); 
        selSql.append("SELECT Title FROM Volume_Data");
        selSql.append(" WHERE ");
        selSql.append("Title=?");
        selSql.append(" AND (Cur_Date=?) ");
        selSql.append(" AND ");
        selSql.append(" (Cur_Time=?)");
        
        PreparedStatement st = null;
        
        try {
            
            // All three parameters are bound as strings, in the same text form the importer
            // inserts.
            st = con.prepareStatement(selSql.toString());
            st.setString(1, tag);
            st.setString(2, date);
            st.setString(3, time);
            st.setMaxRows(1);
            
            // this is to select from the data base to check if that time data exists
            st.execute();
            
            // this is to get the result set from the above query
            if (st.getResultSet().next())
                return true;    // exists
        } catch (SQLException e) {
            // A missing table also lands here, and false then lets the caller insert.
            e.printStackTrace();
            // table not created so no row exists
            return false;
        } finally {
            close(st);
        }
        return false;
    }
    
    /**
     * This method returns data
     * @param con
     * @param startDate
     * @param endDate
     * @return Returns default table model.
     */
    public static DefaultTableModel returnData(Connection con,Date startDate,Date endDate){
        
        // Null is returned for this case and also for a cancelled or failed search, so callers
        // must handle it.
        if(null==startDate){
                JOptionPane.showMessageDialog(null, "Please select the start date", "Error", JOptionPane.ERROR_MESSAGE);
                return null;
        }
        
        // formatted date, month/day/year as the '#' literals are read in any locale
        DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
               
        // where clause of the query
        StringBuffer qWhereClause = new StringBuffer("");
        
        qWhereClause.append(" WHERE ( ");
        // The start bound is strict, so a row stamped exactly at the start date's midnight is left
        // out. Dates go into '#' literals as month/day/year.
        qWhereClause.append(" ( Date_Time > #"+ sdf.format(startDate) +"# ) ");
        if(null != endDate)
        {
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(endDate);
            // The end date moves one day forward and is compared with <=, so the whole end day is
            // included. An end date at midnight matches everything up to and including midnight of
            // the next day.
            cal.add(Calendar.DATE,1);
            
            System.out.println(sdf.format(cal.getTime()));
            
            qWhereClause.append(" AND ");
            qWhereClause.append(" ( Date_Time <= #"+ sdf.format(cal.getTime()) +"# ) ");
            // Both branches must close the parenthesis opened after WHERE.
            qWhereClause.append(" ) ");
        }
        else{
            int resp = JOptionPane.showConfirmDialog(null, "End date is not selected, so do you want to search from "+sdf.format(startDate)+" to the end of data" ,"Warning",JOptionPane.OK_CANCEL_OPTION);
            // Only Cancel aborts. Any other answer, including closing the dialog, searches with no
            // end bound.
            if (resp==JOptionPane.CANCEL_OPTION)
                return null;            
            qWhereClause.append(" ) ");
        }
        // sql statement to get the objects of the date range from the DB
        StringBuffer qGetData = new StringBuffer();        
        qGetData.append("SELECT ");
        qGetData.append(" Title, ");
        qGetData.append(" Cur_Date, ");
        qGetData.append(" Cur_Time, ");
        qGetData.append(" Vol ");
        qGetData.append(" FROM ");
        qGetData.append(" Volume_Data ");
        qGetData.append(" "+ qWhereClause + " ");
        qGetData.append(" ORDER BY Date_Time");
        System.out.println(qGetData);
        
        Statement st = null;
        
        ResultSet res_set = null;
        
        // data model to be used in the API
        DefaultTableModel dtm = new DefaultTableModel();

        // populating the data part of table model
        System.out.println("creating column names");
        // The model needs at least seven columns, since indices 0 to 6 are written: title, date,
        // time, one column per title ending, and the total.
        for(int i = 0 ; i < DbConstants.COL_NAMES_FOR_DTM.length ; i ++)
            dtm.addColumn(DbConstants.COL_NAMES_FOR_DTM[i]);
        
        // no connection, as when the file could not be opened: nothing is read
        if (con == null)
            return null;
        try {
            st = con.createStatement();
            System.out.println("executing query");            
            st.execute(qGetData.toString());
            res_set = st.getResultSet();    
            
            // while fetching check if any row has same date and time as this record
            while(res_set.next()){
                
                // COL_NAMES_DB must list Title, Cur_Date, Cur_Time and Vol first, in that order,
                // since positions 0 to 3 are read as those.
                Object[] rowObjs = new Object[DbConstants.COL_NAMES_DB.length];
                
                // error might come if the datatype data is of different types
                for(int i = 0 ; i < DbConstants.COL_NAMES_DB.length  ; i ++)
                    rowObjs[i] = res_set.getObject(DbConstants.COL_NAMES_DB[i]);
                
                // checking if a row with such Date / Time exists
                String title = String.valueOf(rowObjs[0]).trim();
                boolean flag = false;
                // check for row
                for(int row = 0 ; row < dtm.getRowCount() ; row ++){
                    // Rows merge only on equal Cur_Date and Cur_Time, and the title is ignored. So
                    // titles ending in L, T and R at one moment share one model row. For example,
                    // 10 under a title ending in L and 5 under one ending in R give 10, 0, 5 and a
                    // total of 15.
                    if(rowObjs[1].equals(dtm.getValueAt(row,1)) && rowObjs[2].equals(dtm.getValueAt(row,2)) ){
                        // add it here
                        flag = true;
                        int col = -1;
                        // setting the correct column number from the last character of the title
                        if(StringConstants.TITLE_LEFT.equalsIgnoreCase(title.substring(title.length() - 1)))
                            col = 3;
                        else if(StringConstants.TITLE_THR.equalsIgnoreCase(title.substring(title.length() - 1)))
                            col = 4;
                        else if (StringConstants.TITLE_RIGHT.equalsIgnoreCase(title.substring(title.length() - 1)))
                            col = 5;
                        
                        if(col == -1)
                            continue;
                        // populating the respective value in the respective cell
                        dtm.setValueAt(Double.valueOf(String.valueOf(dtm.getValueAt(row,col))) + Double.valueOf(String.valueOf(rowObjs[3])),row,col);
                           
                           dtm.setValueAt(Double.valueOf(String.valueOf(dtm.getValueAt(row,6))) + Double.valueOf(String.valueOf(rowObjs[3])),row,6);        
                    }
                }
                
                // adding it to the dtm
                
                if(!flag)
                {
                    int col = -1;
                    
                    Object tempObjs[] = new Object[DbConstants.COL_NAMES_FOR_DTM.length];
                    System.arraycopy(rowObjs, 0, tempObjs, 0, 3);
                    
                    if(StringConstants.TITLE_LEFT.equalsIgnoreCase(title.substring(title.length() - 1)) ){
                        // add volume value to the left field
                        
                        tempObjs[3] = rowObjs[3];
                        tempObjs[4] = new Double(0);
                        tempObjs[5] = new Double(0);
                        
                    }
                    else if(StringConstants.TITLE_THR.equalsIgnoreCase(title.substring(title.length() - 1)) ){
                        tempObjs[3] = new Double(0);
                        tempObjs[4] = rowObjs[3];
                        tempObjs[5] = new Double(0);
                    }
                    else if(StringConstants.TITLE_RIGHT.equalsIgnoreCase(title.substring(title.length() - 1)) ){
                        tempObjs[3] = new Double(0);
                        tempObjs[4] = new Double(0);
                        tempObjs[5] = rowObjs[3];
                    }
                    else{
                        tempObjs[3] = new Double(0);
                        tempObjs[4] = new Double(0);
                        tempObjs[5] = new Double(0);
                        // as in the merge above, another title ending adds nothing to the total
                        rowObjs[3] = new Double(0);
                    }
                    
                    // Column 6 holds the row's total across all three title endings.
                    tempObjs[6] = rowObjs[3];
                    dtm.addRow(tempObjs);
                }
            }
        }catch(SQLException sqee){
            sqee.printStackTrace();
            return null;
        } finally {
            // closing the statement closes its result set too
            close(st);
        }
        
        return dtm;
    }

    /**
     * Closes the statement, and with it its result set, if it was created.
     * @param st
     */
    private static void close(Statement st) {
        if (st == null)
            return;
        try {
            st.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
