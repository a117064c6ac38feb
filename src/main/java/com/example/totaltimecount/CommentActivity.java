/*
 * Lets the user view and change the three hour thresholds of the task that MainActivity.taskArray
 * marks as current. onCreate finds that task's row, fills the fields from MainActivity.sp, and the
 * save button writes them back under keys made from that row. Both pieces of static state on
 * MainActivity must be set before this screen opens, which is why the tests start MainActivity
 * first.
 */
package com.example.totaltimecount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Sets the rating thresholds (评价标准) of the task whose getState() is true: the whole hours a day
 * needs for 优, 良 and 及, stored as "excellent"+n, "good"+n and "soso"+n with n the task's row.
 */
public class CommentActivity extends Activity{
	private TextView comment_taskName;
	private EditText et_excellent, et_good, et_soso;
	private Button btn_save;
	// The current task's row number, 0 while no task is current.
	private int task_num;
	/**
	 * Menu is consumed and does nothing. Back starts Management and finishes this screen,
	 * returning false instead of passing the key to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//Menu key
		if(keyCode==KeyEvent.KEYCODE_MENU)
		{
			return true;
		}
		//Back key
		else if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent intent=new Intent(CommentActivity.this,Management.class);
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
		setContentView(R.layout.comment);
		comment_taskName=(TextView)findViewById(R.id.comment_taskName);
		et_excellent=(EditText)findViewById(R.id.et_excellent);
		et_good=(EditText)findViewById(R.id.et_good);
		et_soso=(EditText)findViewById(R.id.et_soso);
		btn_save=(Button)findViewById(R.id.btn_save);

		// Stays 0 when no task reports getState() true, and the save button checks for that 0.
		task_num=0;
		// Every task is visited, so if several report true, the last one's row and values are the
		// ones shown.
		for(int i=0;i<MainActivity.taskArray.size();i++)
		{
			if(MainActivity.taskArray.elementAt(i).getState())
			{
				// Key numbers are 1-based, so the task at index 1 reads and writes "excellent2".
				task_num=i+1;
				comment_taskName.setText(MainActivity.taskArray.elementAt(i).getName());
				// The defaults 6, 4 and 2 apply when nothing is stored for this row yet, which is
				// why the test first sees "6".
				et_excellent.setText(String.valueOf(MainActivity.sp.getInt("excellent"+task_num, 6)));
				et_good.setText(String.valueOf(MainActivity.sp.getInt("good"+task_num, 4)));
				et_soso.setText(String.valueOf(MainActivity.sp.getInt("soso"+task_num, 2)));
			}
		}

		btn_save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String excellent=et_excellent.getText().toString();
				String good=et_good.getText().toString();
				String soso=et_soso.getText().toString();
				// The current-task check comes before the blank check, so with no current task the
				// blank prompt is never shown.
				if(task_num==0)
				{
					Toast.makeText(CommentActivity.this, "请先选定当前任务", Toast.LENGTH_SHORT).show();
				}
				else if(excellent.length()==0 || good.length()==0 || soso.length()==0)
				{
					Toast.makeText(CommentActivity.this, "请填写优、良、及的小时数", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// All three puts share one editor and one commit, and a blank field returns
					// before this point, so no partial set is written.
					MainActivity.sp.edit().putInt("excellent"+task_num, Integer.parseInt(excellent))
						.putInt("good"+task_num, Integer.parseInt(good))
						.putInt("soso"+task_num, Integer.parseInt(soso)).commit();
					Toast.makeText(CommentActivity.this, "评价标准已保存", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
