/*
 * Draws whole numbers from 1 up to a count passed in by the launching intent, never repeating a
 * value, and lists each draw as a line in a scrolling text view. The user can draw one number or
 * all remaining numbers at once, and can also undo the last draw or restart. Three pieces of state
 * move together. The counter i is how many draws have been made. nums[k] holds the value of draw
 * k, and textstr holds its display line. Every action updates all three. A zero in nums marks a
 * free slot, which works because draws start at 1.
 */
package cboc.mapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class Main2Activity extends AppCompatActivity implements View.OnClickListener{
    private static String TAG="Main2Activity";
    private TextView textView;
    private int number;
    private int[] nums;
    private boolean flag=false;
    private int sm;
    /**
     * Serves both as the count of draws made and as the next free index into nums and textstr, so
     * it stays within 0..number.
     */
    private int i;
    private Button button1;
    private ScrollView scr;
    private ArrayList<String> textstr=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        textView=findViewById(R.id.showtext);
        scr=findViewById(R.id.scrollView);
        findViewById(R.id.restartbtn).setOnClickListener(this);
        findViewById(R.id.backianbtn).setOnClickListener(this);
        findViewById(R.id.Button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.clear1button).setOnClickListener(this);

        Intent intent = getIntent();
        // The count arrives as the "data" int extra that MainActivity puts on the intent, and nums
        // gets one slot per drawable value.
        number=intent.getExtras().getInt("data");
        nums=new int[number];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.Button1:
                randomnum();
                break;
            case R.id.clear1button:
                // Undo runs only when at least one draw exists; with i at 0 there is nothing to
                // remove.
                if(!(i<=0||i>number))
                {
                    undolast();
                }
                break;
            case  R.id.backianbtn:
                finish();
                break;
            case R.id.restartbtn:
                // Restart resets the counter and zeroes every slot so every value can be drawn
                // again.
                i=0;
                for(int j=0;j<nums.length;j++)
                {
                    nums[j]=0;
                }
                textstr.clear();
                textView.setText(null);
                break;
            case R.id.button2:
                randomnumall();
                break;
            default:
                break;
        }
    }

    private void randomnumall() {
        if (i<number) {
            // Here j only counts iterations while i advances. For example, with number 5 and i at
            // 2, three more draws fill positions 3, 4 and 5.
            for (int j = i; j < number; j++) {
                sm = random_num(1, number, nums, i);
                addlist(String.format("第%d个:  %d号\n", i + 1, sm));
                textView.append(textstr.get(i));
                i += 1;
            }
        }
        else {
            // Once every number has been drawn, a toast asks the user to restart instead of
            // drawing again.
            Toast toast = Toast.makeText(getApplicationContext(), "请刷新", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    private void randomnum() {
        if (i<number) {
            // Passing number as max makes the draw range 1..number.
            sm = random_num(1, number, nums, i);
            addlist(String.format("第%d个:  %d号\n", i + 1, sm));
            textView.append(textstr.get(i));
            i += 1;
            // Scrolls so the newest line stays visible.
            scr.fullScroll(ScrollView.FOCUS_DOWN);
        }
        else
        {
            Toast toast = Toast.makeText(getApplicationContext(), "请刷新", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    private void addlist(String str)
    {
        textstr.add(str);
    }
    private void undolast()
    {
        if (!(i<=0||i>number)) {
            // Stepping i back first makes it index the last draw. Its slot is zeroed so that value
            // can be drawn again, its line is dropped, and the view is rebuilt from the lines that
            // remain.
            i-=1;
            nums[i]=0;
            textstr.remove(i);
            textView.setText(null);
            for (int t = 0; t < textstr.size(); t++) {
                textView.append(textstr.get(t));
            }

        }
    }
    /**
     * Repeatedly rolls rand.nextInt(max)+min, a value in min..min+max-1, until it matches no entry
     * of nums, then stores it at nums[i]. A value is accepted only when the scan reaches the last
     * index without a match. For example, with min 1, max 3, i 1 and nums {2,0,0}, a roll of 2 is
     * retried and a roll of 3 is stored in nums[1].
     */
    private int random_num(int min,int max,int[] nums,int i)
    {
        int num=0;
        boolean flag=true;
        Random rand=new Random();
        while (flag)
        {
            num=rand.nextInt(max)+min;
            for (int j=0;j<nums.length;j++)
            {
                if(num==nums[j])
                {
                    flag=true;
                    break;
                }
                else {
                    if(j>=nums.length-1)
                    {

                        nums[i]=num;
                        flag=false;

                    }
                }
            }
        }
        return num;
    }
}
