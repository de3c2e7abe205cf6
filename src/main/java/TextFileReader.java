import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.util.StringTokenizer;

/***
 * 
 * Class that converts a CSV to Access Database
 *
 */

public class TextFileReader {

	/**
	 * This method reads input csv and writes to database
	 * 
	 * @param path
	 * @param dbPath
	 * @return Int
	 */
	public static int readTextFile(String path, String dbPath){
		int numOfDetectors=0;
		RandomAccessFile dat = null;

		try {

			String data;
			boolean secondRowFlag = false;			
			int cnt = 0;
			numOfDetectors = 0;
			String previousTitle ="";
			FileChannel src= null,dest=null;


			//creating DB file from a template if it does not exist

			File f = new File(dbPath);

			// An existing database file is reused. The template is copied only when the file is
			// missing, and a copy failure returns -1.
			if(!f.exists()){   
				try{

					File s = new File("Access_Template.mdb");
					src = new FileInputStream(s).getChannel();
					dest = new FileOutputStream(f).getChannel();

					src.transferTo(0L, src.size(), dest);

					src.close();
					dest.close();
				}catch(Exception e){   
					e.printStackTrace();
					close(src);
					close(dest);
					return -1;
				}
			}
			Thread.sleep(100);
			Connection con=DbConnection.getInstance()
			.getConnection(dbPath);       

			// create a table if required
			JdbcMdbMgr.createTableIfRequired(con);
			Thread.sleep(1000);
			dat=new RandomAccessFile(path,"r");
			cnt=0;
			int volumeIndex=-1;

			// The first three lines are skipped. Line four is the header that locates Volume, and
			// data starts at line five.
			while ((data = dat.readLine()) != null) {
				cnt++;
				// read only from 4th line
				if (cnt > 3){

					if(cnt==4)
						volumeIndex=getVolFieldPos(data);
					else{
						// cacheRow runs for every data line. secondRowFlag only stops the count,
						// not the import.
						String currentTitle = cacheRow(data, volumeIndex, con);							
						// skip lines until this is found
						if (!secondRowFlag){
							// The count rises for each line until the first title appears again.
							// For example, titles A, B, C, A give 3. It is not the number of rows
							// stored.
							if (StringConstants.BLANK.equals(previousTitle)){
								previousTitle = currentTitle;
								numOfDetectors++;
							}else if(!previousTitle.equalsIgnoreCase(currentTitle)){
								numOfDetectors ++;
							} else 
								secondRowFlag = true;	//stop incrementing	
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(dat);
		}

		return numOfDetectors;

	}


	/**
	 * This method is used to process a single Row read from file
	 * 
	 * @param data
	 * @param volInd
	 * @param con
	 * @return title of the row
	 */
	private static String cacheRow(String data,int volInd, Connection con)
	{
		if (data == null || StringConstants.BLANK.equals(data))
		{
			System.out.println("Invalid CSV Data line");

			return StringConstants.BLANK;	// not processing blanks
		}

		// Fields are separated by ';'. Fields 0 to 2 are skipped, then come 3 title, 4 date, 5
		// time and 6 timestamp. A line with fewer fields throws, and the caller's catch then ends
		// the whole import.
		StringTokenizer st = new StringTokenizer(data, ";");

		if (st.countTokens() < 1) return StringConstants.BLANK;	// no tockens


		StringBuffer sb = new StringBuffer();

		//strip the columns
		for (int i = 0; i < 3; i++)
			st.nextToken();

		//get Title
		String title = st.nextToken();
		// Single quotes are doubled so the value stays one SQL literal: it's becomes 'it''s'.
		sb.append(StringConstants.SNGL_QT+title.replace("'", "''")+StringConstants.SNGL_QT);


		//Date
		String date = st.nextToken();
		sb.append(StringConstants.CAMA + StringConstants.SNGL_QT  +date.replace("'", "''")+StringConstants.SNGL_QT );


		//Time
		String time = st.nextToken();
		sb.append(StringConstants.CAMA + StringConstants.SNGL_QT  + time.replace("'", "''")+StringConstants.SNGL_QT );


		String timeStamp = st.nextToken();
		System.out.println(timeStamp);

		/*
		 * eliminating columns having Timestamps other than 00:15:00 case. 
		 * not adding it to Object. Validating time stamp
		 */

		if(!StringConstants.VALID_TS.equals(timeStamp)){
			return  title;
		}


		// stripping next two fields
		for (int i = 0; i < 2; i++)
		{
			// check if tockens are present
			if (st.hasMoreTokens()) 
				st.nextToken();
			else
				break;
		}

		String volume = getVolume(data, volInd);
		System.out.println(volume);
		if(volume == null || StringConstants.BLANK.equals(volume))
			return title;

		//getting the Volumn value(int)
		int volVal = getIntValue(volume);
		if (volVal < 0) 
			return title; // not valid intiger


		sb.append(StringConstants.CAMA + volVal);

		// Date_Time is the date and time text joined by a space in one literal.
		sb.append(StringConstants.CAMA + StringConstants.SNGL_QT  + date.replace("'", "''") + StringConstants.SPACE + time.replace("'", "''") + StringConstants.SNGL_QT );


		try {

			// insert the values only if this title, date and time are not stored yet

			if (!JdbcMdbMgr.isDateTimeAlreadyExists(con, title, date, time))
				JdbcMdbMgr.insertIntoDatabase(con, sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}


	/**
	 * This method is used to get the position of Volume Column
	 * 
	 * @param data
	 * @return Int
	 */
	private static int getVolFieldPos(String data){
		String token = "Volume";
		char fieldSeparator = ';';

		StringBuffer sb = new StringBuffer();
		int cnt = -1;

		char[] slice = data.toCharArray();
		for (int i = 0; i < slice.length; i++){

			if (slice[i] == fieldSeparator){

				cnt++;
				// A field counts only once its ';' is reached, so a Volume header at the end of a
				// line with no trailing ';' is not matched.
				if (token.equalsIgnoreCase(sb.toString()))
					return cnt;	//found
				else
					sb.delete(0, sb.length());


			} else
				sb.append(slice[i]);
		}
		System.out.println(cnt);
		return -1; // not found
	}



	/**
	 * This method is used to return Volume value as String from given input
	 *  
	 * @param data
	 * @param volInd
	 * @return volume field, or null if not found
	 */
	private static String getVolume(String data, int volInd){

		if (volInd == -1) return null; // not found. ilegal

		char fieldSeparator = ';';
		StringBuffer sb = new StringBuffer();
		int cnt = -1;	// initially -1
		char[] slice = data.toCharArray();

		for (int i = 0; i < slice.length; i++){

			if (slice[i] == fieldSeparator){

				// Indices follow getVolFieldPos. The result is null when the line has too few
				// terminated fields.
				cnt++;	// indicates current unit index
				if (cnt == volInd)	// found
					return sb.toString();	
				else
					sb.delete(0, sb.length());	// delete current data

			}else
				sb.append(slice[i]);
		}
		return null;
	}

	/**
	 * Closes the file or channel, if it was opened; a failure to close is only printed.
	 * 
	 * @param c
	 */
	private static void close(Closeable c){
		if (c == null)
			return;
		try{
			c.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	/***
	 * This method is used to return Vol value as int
	 * 
	 * @param data
	 * @return Int
	 */
	private static int getIntValue(String data){
		int intVal = -1;
		try{
			intVal = Integer.parseInt(data);
		}catch(NumberFormatException nfe){
			// not a number, keep -1
		} 
		return intVal;
	}

}
