/*
 * Runs a full-screen timing session for whichever entry in MainActivity.taskArray has getState()
 * true, and shows that task's name. onCreate reads the task's stored last-date string to set
 * lastDate, then starts the chronometer from zero. Releasing the give-up button turns the elapsed
 * time into whole seconds and picks the day row for today. It then updates the task's counters in
 * MainActivity.sp, with keys suffixed by the 1-based task number, and returns to MainActivity.
 */
package com.example.totaltimecount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CountingActivity extends Activity {

	/**
	 * Counts up from the base set in onCreate, and the elapsed seconds are read back from that
	 * base when the session ends.
	 */
	private Chronometer chrono;
	private TextView tv_time, tv_task;
	private ImageButton img_giveUp;
	private Date lastDate, thisDate;
	private String lastDate_str, thisDate_str;
	private String lastDate_formmer, lastDate_latter;
	/**
	 * Static, so it holds the last session's length in seconds after the activity finishes.
	 */
	public static int thisTimeSeconds;
	/**
	 * Resets both dates to local midnight, then divides the millisecond difference by one day, so
	 * 23:59 on one day and 00:01 on the next give 1.
	 */
	public static int gapDateNum(Date earlyDate, Date lastDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(earlyDate);
		cal.set(Calendar.HOUR_OF_DAY, 0);// 小时
		cal.set(Calendar.MINUTE, 0);// 分
		cal.set(Calendar.SECOND, 0);// 秒
		cal.set(Calendar.MILLISECOND, 0);// 毫秒
		long earlyTime = cal.getTime().getTime();
		cal.setTime(lastDate);
		cal.set(Calendar.HOUR_OF_DAY, 0);// 小时
		cal.set(Calendar.MINUTE, 0);// 分
		cal.set(Calendar.SECOND, 0);// 秒
		cal.set(Calendar.MILLISECOND, 0);// 毫秒
		long lastTime = cal.getTime().getTime();
		// 1000*60*60*24 is 86,400,000, which still fits in int.
		int days = (int) ((lastTime - earlyTime) / (1000 * 60 * 60 * 24));
		return days;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState); 
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		 setContentView(R.layout.counting);
		 
		 
		 
		 chrono=(Chronometer)findViewById(R.id.chrono);
		 tv_task=(TextView)findViewById(R.id.tv_task);
		 img_giveUp=(ImageButton)findViewById(R.id.img_giveup);
		 lastDate=null;
		 thisDate=null;
		 lastDate_str="";
		 thisDate_str="";
		 
		 //获取时间
		 SimpleDateFormat   sdf   =   new   SimpleDateFormat("yyyyMMdd");       
		 
		 thisDate=new Date(System.currentTimeMillis());
		 thisDate_str=sdf.format(thisDate);
		 int taskSize=MainActivity.taskArray.size();
		//设定当前正在进行的任务名字
			for(int i=0;i<taskSize;i++)
			{
				if(MainActivity.taskArray.elementAt(i).getState())
				{
					tv_task.setText(MainActivity.taskArray.elementAt(i).getName());
					// The stored form is "yyyyMMdd/yyyyMMdd", as written at the end of the give-up
					// handler; an empty string means the task has no timed day yet.
					lastDate_str=MainActivity.taskArray.elementAt(i).getLastDate();
					if(lastDate_str.equals(""))
						lastDate=thisDate;//第一次知道这个任务
					else 
						{
							try {
								// Characters 0–7 hold the most recent timed date and characters
								// 9–16 hold the one before it, with a slash at index 8.
								lastDate_formmer=lastDate_str.substring(0, 8);
								lastDate_latter=lastDate_str.substring(9, 17);
			
								if(lastDate_formmer.equals(thisDate_str))//最后计时是在今天
								{
									lastDate=sdf.parse(lastDate_formmer);
								}
								else//最后计时不是在今天
								{					
									lastDate=sdf.parse(lastDate_formmer);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}									
				}
		}	 
		// Reset here because the field is static and would otherwise keep the previous session's
		// value.
		thisTimeSeconds=0;
		chrono.setBase(SystemClock.elapsedRealtime());
		chrono.start();
		 
		img_giveUp.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				 if(event.getAction() == MotionEvent.ACTION_DOWN){
					 img_giveUp.setImageDrawable(getResources().getDrawable(R.drawable.giveup176ed));
					 
					}else if(event.getAction() == MotionEvent.ACTION_UP){
						img_giveUp.setImageDrawable(getResources().getDrawable(R.drawable.giveup128));
						for(int i=0;i<MainActivity.taskArray.size();i++)
						{
							if(MainActivity.taskArray.elementAt(i).getState())
							{
								int task_num=i+1;
								int day_num=0;

									 // Truncates to whole seconds, so 125,999 ms gives 125 s,
									 // which counts as 2 minutes below.
									 thisTimeSeconds=(int)(SystemClock.elapsedRealtime() - chrono.getBase()) / 1000;
									 // Sets day_num, the 1-based row for today: with 3 rows, 3 if
									 // the last row's date equals today's "年月日" string, otherwise
									 // 4.
									 if(MainActivity.taskArray.elementAt(i).getVectorItem().size()==0)
										 day_num=1;
									 else
									 {

											/********判断这是哪一天的数据***********/
										 	String year=thisDate_str.substring(0, 4);
											String month=thisDate_str.substring(4, 6);
											String day=thisDate_str.substring(6, 8);
											String thisDate_str_temp=year+"年"+month+"月"+day+"日";
											
											if (thisDate_str_temp.equals(MainActivity.taskArray.elementAt(i).getVectorItem().
													 			elementAt(MainActivity.taskArray.elementAt(i).getVectorItem().size()-1).getDate_str()))
											{
												//是同一天的时间
												day_num=MainActivity.taskArray.elementAt(i).getVectorItem().size();
											}
											else
											{
												//不是同一天的时间
												day_num=MainActivity.taskArray.elementAt(i).getVectorItem().size()+1;
											}	
									 }

									// Adds only whole minutes, so a session under 60 s adds 0, and
									// none of the per-day keys below is written for it.
									int temp_lastMinute=MainActivity.sp.getInt("lastMinute"+task_num, 0)+thisTimeSeconds/60;
									MainActivity.sp.edit().putInt("lastMinute"+task_num, temp_lastMinute).commit();
									if(thisTimeSeconds>=60)
										MainActivity.sp.edit().putInt(task_num+"dayTotal"+day_num, temp_lastMinute).commit();									
									
									//maxKeepingDays
									//保存这次计时结束的各种数据
									int temp_max_keep=MainActivity.sp.getInt("maxKeepingDays"+task_num, 0);
								
									// Streak rule for sessions of 60 s or more: a gap of 1 day
									// adds one, a first session today with no streak starts at 1,
									// and a gap over 1 restarts at 1. A gap of 0 with an existing
									// streak leaves it unchanged.
									if((gapDateNum(lastDate,thisDate)==1) && (thisTimeSeconds>=60))
									{
										temp_max_keep+=1;
										MainActivity.sp.edit().putInt("maxKeepingDays"+task_num, temp_max_keep).commit();
										MainActivity.sp.edit().putInt(task_num+"keepsDay"+day_num, temp_max_keep).commit();
									}
										
									else if((gapDateNum(lastDate,thisDate)==0) && (MainActivity.sp.getInt("maxKeepingDays"+task_num, 0)==0) && (thisTimeSeconds>=60))
									{
										MainActivity.sp.edit().putInt("maxKeepingDays"+task_num, 1).commit();//整个任务的
										MainActivity.sp.edit().putInt(task_num+"keepsDay"+day_num, 1).commit();//单独一天的
									}
										
									else if((gapDateNum(lastDate,thisDate)>1) && (thisTimeSeconds>=60))
									{
										MainActivity.sp.edit().putInt("maxKeepingDays"+task_num, 1).commit();
										MainActivity.sp.edit().putInt(task_num+"keepsDay"+day_num, 1).commit();//单独一天的
									}
										
									//保存这次计时结束的各种数据		totalMinute					
									int temp_task_total=MainActivity.sp.getInt("totalMinute"+task_num, 0)+thisTimeSeconds/60;
									MainActivity.sp.edit().putInt("totalMinute"+task_num, temp_task_total).commit();	
									if(thisTimeSeconds>=60)
										MainActivity.sp.edit().putInt(task_num+"total"+day_num, temp_task_total).commit();										
									//保存这次计时的日期
									if(thisTimeSeconds>=60)
										MainActivity.sp.edit().putString(task_num+"date_str"+day_num, thisDate_str).commit();
									//保存这个任务最后计时的日期


									if(thisTimeSeconds>=60)
									{
										// Today goes first and the previous date second, so the
										// next onCreate reads today as the last timed date;
										// nothing changes if the last date is already today.
										if(lastDate_str.equals(""))//第一次进行此任务
										{
											MainActivity.sp.edit().putString("lastDate"+task_num, thisDate_str+"/"+thisDate_str).commit();
										}
										else{
											if(!thisDate_str.equals(lastDate_formmer)){//更新最后计时的日期
												MainActivity.sp.edit().putString("lastDate"+task_num, thisDate_str+"/"+lastDate_formmer).commit();										
											}
										}		
									}

							}
						}
						// Stops the timer only after the counters are saved, then returns to
						// MainActivity and removes this screen from the back stack.
						chrono.stop();
						Intent intent=new Intent(CountingActivity.this,MainActivity.class);
						startActivity(intent);
						finish();
					}
				// Returning false leaves the event to the button's own touch handling.
				return false;
			}
			
		});		 
		 
		
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Swallowing Back and Menu leaves the give-up button as the only way out, so every session
		// ends through the save path.
		if (keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_MENU)
		{		
			return true;
		}
		else
			return super.onKeyDown(keyCode,event);	
	}

}
