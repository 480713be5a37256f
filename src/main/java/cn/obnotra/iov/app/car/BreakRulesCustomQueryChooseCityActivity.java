/*
 * Parses the bundled city JSON into an array with Gson and lists each city under its toString
 * name, with the title taken from the intent. A tap sets the tapped city as an OK result and
 * finishes, so the caller must start this screen for a result, as ActivityNav does.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.cstonline.kartor3.R;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Lists the cities of res/raw/break_rules_cities.json; a tap returns the city as
 * "RESULT_KEY_CITY_BEAN".
 */
public class BreakRulesCustomQueryChooseCityActivity extends BaseActivity {

    public static final String INTENT_TITLE = "INTENT_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getIntent().getStringExtra(INTENT_TITLE));

        // Gson matches JSON keys to the field names of BreakRulesCityBean, which is why those
        // fields keep lowercase, underscored names. The whole array is read during onCreate, so a
        // malformed file fails here.
        BreakRulesCityBean[] cities = new Gson().fromJson(new InputStreamReader(
                getResources().openRawResource(R.raw.break_rules_cities), StandardCharsets.UTF_8),
                BreakRulesCityBean[].class);
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The bean is Serializable, so the whole city goes back in the result intent rather
            // than just its name.
            setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_KEY_CITY_BEAN", cities[position]));
            finish();
        });
    }
}
