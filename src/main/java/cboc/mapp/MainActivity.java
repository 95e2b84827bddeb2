/*
 * Entry screen that reads a count from a text field and opens Main2Activity with that count as its
 * "data" int extra. A second button ends the whole process. Empty or non-integer input shows a
 * toast and opens nothing.
 */
package cboc.mapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {
    private Button mbutton;
    private EditText et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        et=findViewById(R.id.editText);

        mbutton=findViewById(R.id.btnqd);
        findViewById(R.id.finishnbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit ends the whole process rather than just finishing this activity.
                System.exit(0);
            }
        });
        mbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value becomes the count of numbers to draw, 1..num.
                if(!(et.getText().toString().length()==0)){

                        Intent intent = new Intent(MainActivity.this, Main2Activity.class);
                        Bundle b = new Bundle();
                        int num=0;
                        try {
                            // parseInt throws on non-digit text and on values outside the int
                            // range. The catch below shows a toast and returns before
                            // startActivity runs.
                            num = Integer.parseInt(et.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast toast = Toast.makeText(getApplicationContext(), "请先输入数据", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        // This key must match the one Main2Activity reads in onCreate.
                        b.putInt("data", num);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                    else
                    {
                    // An empty field gets the same toast as unparsable text.
                    Toast toast = Toast.makeText(getApplicationContext(), "请先输入数据", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                        }

            }
        });
    }


}
