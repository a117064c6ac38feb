package com.example.totaltimecount;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.promo.umvegtn;

import com.umeng.example.analytics.MyUm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class MainActivity extends ActionBarActivity {

	static MainActivity main;
	public static Context con;
	public static SharedPreferences sp;
	public static Vector<Task> taskArray;
	public static TextView tv_taskName,tv_total,tv_last,tv_maxDays;
	static Notification notification;
	static NotificationManager manager;
	private long backCount = 1;
	private static int excellent,good,soso;
	private int thisMinute;
	
	@Override
	protected void onDestroy() {
		// 程序销毁时必须调用
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			return true;

		case KeyEvent.KEYCODE_BACK:
			if (System.currentTimeMillis() - backCount > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				backCount = System.currentTimeMillis();
				return true;
			}
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//友盟
		MyUm.ac(this);
		
		umvegtn.m4(this);
		umvegtn.m3(this);
		umvegtn.m1(this);
		
		con = this;
		main = this;
		sp = con.getSharedPreferences("task",Context.MODE_PRIVATE);
		
		taskArray = new Vector<Task>();
		String name1 = sp.getString("name1", "");
		String name2 = sp.getString("name2", "");
		String name3 = sp.getString("name3", "");
		if(name1 != ""){//有任务1
			Task task1 = new Task();
			task1.setName(name1);
			task1.setTotal(sp.getInt("totalMinute1", 0));
			task1.setLastMinute(sp.getInt("lastMinute1", 0));
			task1.setMaxKeepingDays(sp.getInt("maxKeepingDays1", 0));
			task1.setLastDate(sp.getString("lastDate1", ""));
			task1.setState(sp.getBoolean("selected1", false));
			taskArray.addElement(task1);
			
			if(name2 != ""){//有任务2
				Task task2 = new Task();
				task2.setName(name2);
				task2.setTotal(sp.getInt("totalMinute2", 0));
				task2.setLastMinute(sp.getInt("lastMinute2", 0));
				task2.setMaxKeepingDays(sp.getInt("maxKeepingDays2", 0));
				task2.setLastDate(sp.getString("lastDate2", ""));
				task2.setState(sp.getBoolean("selected2", false));
				taskArray.addElement(task2);
				
				if(name3 != ""){//有任务3
					Task task3 = new Task();
					task3.setName(name3);
					task3.setTotal(sp.getInt("totalMinute3", 0));
					task3.setLastMinute(sp.getInt("lastMinute3", 0));
					task3.setMaxKeepingDays(sp.getInt("maxKeepingDays3", 0));
					task3.setLastDate(sp.getString("lastDate3", ""));
					task3.setState(sp.getBoolean("selected3", false));
					taskArray.addElement(task3);
				}
			}
		}
		
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		
		
		//状态栏操作
		String workingName = "任务名称";
		for(int temp=0;temp<taskArray.size();temp++){
			if(taskArray.elementAt(temp).getState() == true)workingName = taskArray.elementAt(temp).getName();
		}
		manager = (NotificationManager) con.getSystemService(con.NOTIFICATION_SERVICE);
		Intent intent = new Intent(con, CountingActivity.class);
		PendingIntent pendIntent = PendingIntent.getActivity(con, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification = new NotificationCompat.Builder(con)
				.setSmallIcon(R.drawable.myicon)// 设置状态栏中的小图片，尺寸一般建议在24×24， 这个图片同样也是在下拉状态栏中所显示，如果在那里需要更换更大的图片，可以使用setLargeIcon(Bitmap
												// icon)
				.setContentTitle("工作中…")// 设置下拉列表里的标题
				.setContentText(workingName)// 设置上下文内容
				.setTicker("开始工作啦~")// 设置状态栏的显示的信息
				.setAutoCancel(true)// 点击过后，让通知标志自动消失。
				.setContentIntent(pendIntent)// 点击跳转事件
				.build();
		notification.flags |= Notification.FLAG_NO_CLEAR;
		manager.cancel(0);
				
		//读取当前选定任务的评价标准，并加载每个任务的记录（删除任务时按记录条数迁移）
		for(int i=0; i<taskArray.size(); i++){
			
				if(taskArray.elementAt(i).getState() == true){
					excellent = MainActivity.sp.getInt("excellent"+(i+1),6);
					good = MainActivity.sp.getInt("good"+(i+1),4);
					soso = MainActivity.sp.getInt("soso"+(i+1),2);
				}
				initItem(i);
		}
	}

	public static void initItem(int i){
		int item = 1;
		String date_str = sp.getString(""+(i+1)+"date_str"+item, "");
		int total = sp.getInt(""+(i+1)+"total"+item, 0);
		int dayTotal = sp.getInt(""+(i+1)+"dayTotal"+item, 0);
		int keepsDay = sp.getInt(""+(i+1)+"keepsDay"+item, 0);
		
		while(date_str != ""){
			String date_y = date_str.substring(0,4);
			String date_m = date_str.substring(4,6);
			String date_d = date_str.substring(6,8);
			date_str = ""+date_y+"年"+date_m+"月"+date_d+"日";
			
			String comment = "";
			if((dayTotal/60) >= excellent){
				comment = "优";
			}
			else if((dayTotal/60) < excellent && (dayTotal/60) >= good){
				comment = "良";
			}
			else if((dayTotal/60) < good && (dayTotal/60) >= soso){
				comment = "及";
			}
			else if((dayTotal/60) < soso ){
				comment = "差";
			}
				
			Item item_temp = new Item(date_str, total, dayTotal, keepsDay, comment);
			taskArray.elementAt(i).getVectorItem().addElement(item_temp);
			
			item++;
			date_str = sp.getString(""+(i+1)+"date_str"+item, "");			
			total = sp.getInt(""+(i+1)+"total"+item, 0);
			dayTotal = sp.getInt(""+(i+1)+"dayTotal"+item, 0);
			keepsDay = sp.getInt(""+(i+1)+"keepsDay"+item, 0);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		ImageButton imgBtn_start,imgBtn_add;
			
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			imgBtn_start = (ImageButton) rootView.findViewById(R.id.imgBtn_start);
			imgBtn_add = (ImageButton)rootView.findViewById(R.id.imgBtn_add);
			tv_taskName = (TextView) rootView.findViewById(R.id.tv_taskName);
			tv_total = (TextView) rootView.findViewById(R.id.tv_total);
			tv_last = (TextView) rootView.findViewById(R.id.tv_last);
			tv_maxDays = (TextView) rootView.findViewById(R.id.tv_maxDays);
			
			for(int i=0; i<taskArray.size(); i++){
				int j = i+1;
				
				if(taskArray.elementAt(i).getState() == true){//是当前选定的任务
					String name = taskArray.elementAt(i).getName();
					int total = taskArray.elementAt(i).getTotal();
					int last = taskArray.elementAt(i).getLastMinute();
					int maxDays = taskArray.elementAt(i).getMaxKeepingDays();

					tv_taskName.setText(name);
					tv_total.setText(total/60+"时"+total%60+"分");

					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					Date thisDate = new Date(System.currentTimeMillis());
					String thisDate_str = sdf.format(thisDate);
					
					String lastDate_str = taskArray.elementAt(i).getLastDate();
					if(lastDate_str.equals("")){
						tv_last.setText(last/60+"时"+last%60+"分");
						tv_maxDays.setText(maxDays+"天");
					}
					else{
						String lastDate_formmer = lastDate_str.substring(0, 8);
						String lastDate_latter = lastDate_str.substring(9, 17);
						try {
							if(lastDate_formmer.equals(thisDate_str)){
								sdf.parse(lastDate_latter);
								tv_last.setText(last/60+"时"+last%60+"分");
								tv_maxDays.setText(maxDays+"天");
							}
							else{
								tv_last.setText(0+"时"+0+"分");
								Date lastDate = sdf.parse(lastDate_formmer);
								
								MainActivity.sp.edit().putInt("lastMinute"+j, 0).commit();
								if(CountingActivity.gapDateNum(lastDate, thisDate)==1){
									tv_maxDays.setText(maxDays+"天");
								}
								else if(CountingActivity.gapDateNum(lastDate, thisDate)>1){
									tv_maxDays.setText("0天");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			imgBtn_start.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						imgBtn_start.setImageDrawable(getResources().getDrawable(R.drawable.started));
					}
					else if(event.getAction() == MotionEvent.ACTION_UP){
						imgBtn_start.setImageDrawable(getResources().getDrawable(R.drawable.start));
						boolean isAlive = false;
						for(int k=0;k<taskArray.size(); k++){
							if(taskArray.elementAt(k).getState() == true)isAlive = true;
						}
						
						if(taskArray.size() > 0){
							if(isAlive==true){//存在这样的任务
								Intent i = new Intent(con,CountingActivity.class);
								startActivity(i);
								manager.notify(0, notification);
								
								main.finish();
							}
							else{
								Toast.makeText(con, "请先选定当前任务", Toast.LENGTH_SHORT).show();
							}
						}
						else{
							Toast.makeText(con, "请先添加至少一个任务", Toast.LENGTH_SHORT).show();
						}
					}
					return false;
				}
			});
			
			imgBtn_add.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						imgBtn_add.setImageDrawable(getResources().getDrawable(R.drawable.add128ed));
					}
					else if(event.getAction() == MotionEvent.ACTION_UP){
						imgBtn_add.setImageDrawable(getResources().getDrawable(R.drawable.add128));
						Intent intent = new Intent(con,Management.class);
						startActivity(intent);
						main.finish();
					}
					return false;
				}
			});
			
			return rootView;
		}
	}

}
