/*
 * Holds one history row: a date string, the cumulative total, the day's total, the streak in days
 * and a grade. getComment_str works out the grade each time it is called from dayTotal, in whole
 * hours, against the task's thresholds in MainActivity.sp, which default to 6, 4 and 2.
 */
package com.example.totaltimecount;

public class Item {

	//这个类代表每行
	private String date_str;
	private int total;	
	private int dayTotal;
	private int keepsDays;  
	private String comment_str;
	 public Item(String _date_str,int _total,int _dayTotal,int _keepsDays,String _comment)
	 {
		 this.date_str=_date_str;
		 this.total=_total;
		 this.dayTotal=_dayTotal;
		 this.keepsDays=_keepsDays;
		 this.comment_str=_comment;
	 }
	 public String getDate_str()
	 {
		 return this.date_str;
	 }
	 /**
	  * Overwrites the stored comment on every call; with the default thresholds, a dayTotal of 250
	  * minutes is 4 hours and gets the second grade.
	  */
	 public String getComment_str(int task_num)
	 {
			int level_excellent=MainActivity.sp.getInt("excellent"+task_num, 6);
			int level_good=MainActivity.sp.getInt("good"+task_num, 4);
			int level_soso=MainActivity.sp.getInt("soso"+task_num, 2);
			 
				if(this.dayTotal/60>=level_excellent)
					comment_str="优";
				else if(this.dayTotal/60<level_excellent && this.dayTotal/60 >=level_good)
					comment_str="良";
				else if(this.dayTotal/60<level_good && this.dayTotal/60 >=level_soso)
					comment_str="及";
				else if(this.dayTotal/60<level_soso )
					comment_str="差";
	         
		 return this.comment_str;
	 }
	 public int getTotal()
	 {
		 return this.total;
	 }
	 public int getDayTotal()
	 {
		 return this.dayTotal;
	 }

	 public int getKeepsDay()
	 {
		 return this.keepsDays;
	 }

}
