/*
 * Builds a history list for the task whose getState() is true, showing its name and one row per
 * entry in its getVectorItem(), newest first. Each row shows the date, a grade, the cumulative and
 * daily totals as hours and minutes, and the day streak. The on-screen back button and the Back
 * key both open Management and finish this activity, while Menu is swallowed.
 */
package com.example.totaltimecount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryActivity extends Activity{
	private ImageButton imgBtn_back;
	private TextView history_taskName;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//Menu key
		if(keyCode==KeyEvent.KEYCODE_MENU)
		{
			// Consumes Menu so it has no effect on this screen.
			return true;
		}	
		//Back key
		else if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// Back opens Management explicitly instead of relying on the default back-stack
			// return.
			Intent intent=new Intent(HistoryActivity.this,Management.class);
			startActivity(intent);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode,event);	
	}	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState); 
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		 setContentView(R.layout.history);
		 imgBtn_back=(ImageButton)findViewById(R.id.img_back);
		 history_taskName=(TextView)findViewById(R.id.history_taskName);
		 imgBtn_back.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					Intent intent=new Intent(HistoryActivity.this,Management.class);
					startActivity(intent);	
					finish();
				}
				return false;
			}
			 
		 });
		 ListView lv=(ListView)findViewById(R.id.listView);			
			//数据结构
			List<HashMap<String,Object>> data=new ArrayList<HashMap<String,Object>>();	
			
			// If several tasks had state true, the name shown would be the last one's, and the
			// rows of all of them would be listed.
			for(int i=0;i<MainActivity.taskArray.size();i++)
			{		
						if(MainActivity.taskArray.elementAt(i).getState())
						{
							history_taskName.setText(MainActivity.taskArray.elementAt(i).getName());
							int total_item=MainActivity.taskArray.elementAt(i).getVectorItem().size();
							for(int j=0;j<total_item;j++)
							{
								// Reading index total_item-1-j walks the vector backwards, so the
								// newest row comes first in the list.
								int total=MainActivity.taskArray.elementAt(i).getVectorItem().
							 			elementAt(total_item-1-j).getTotal();
								int day_total=MainActivity.taskArray.elementAt(i).getVectorItem().
									 			elementAt(total_item-1-j).getDayTotal();
								int keepDay=MainActivity.taskArray.elementAt(i).getVectorItem().
									 			elementAt(total_item-1-j).getKeepsDay();
								// Minutes become hours plus the remainder, for example 135 gives
								// "2H15'".
								String total_str=String.valueOf(total/60)+"H"+String.valueOf(total%60)+"'";
								String day_total_str=String.valueOf(day_total/60)+"H"+String.valueOf(day_total%60)+"'";
								String keepDay_str=String.valueOf(keepDay)+"天";
								HashMap<String,Object> item =new HashMap<String,Object>();
								item.put("date_str",MainActivity.taskArray.elementAt(i).getVectorItem().
									 			elementAt(total_item-1-j).getDate_str());
								// Passes i+1 because the grading thresholds in MainActivity.sp use
								// the same 1-based task number as the counter keys.
								item.put("comment_str", MainActivity.taskArray.elementAt(i).getVectorItem().
									 			elementAt(total_item-1-j).getComment_str(i+1));
								item.put("total", total_str);
								item.put("dayTotal", day_total_str);
								item.put("keepsDay",keepDay_str);
								data.add(item);
								
							}
					}
	
			}
		 
			//数据适配器
			SimpleAdapter adapter=new SimpleAdapter(this,
					data,//数据源
					R.layout.vitem,//ListItem的XML实现
					//动态数组与ListItem对应的子项
					new String[] {"date_str","comment_str","total","dayTotal","keepsDay"},
					//ListItem的XML文件里面的几个控件ID
					new int[]{R.id.item_date, R.id.item_comment,R.id.item_total,R.id.item_curTotal,R.id.item_keepsDay});
			//添加并且显示
			lv.setAdapter(adapter);
					
    }

}
