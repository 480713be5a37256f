/*
 * Turns the record list in the intent into one formatted text row per record, under a header that
 * shows the plate. The list view shows its empty view when there are no rows.
 */
package cn.obnotra.iov.app.car;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.cstonline.kartor3.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A car's break-rules records, one row each; a text when there are none. */
public class BreakRuleOthersListActivity extends BaseActivity {

    public static final String INTENT_LIST = "INTENT_LIST";
    public static final String INTENT_PLATE = "INTENT_PLATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getIntent().getStringExtra(INTENT_PLATE));

        // Each record's date is epoch milliseconds as text, formatted in the default time zone. A
        // date that isn't a number makes Long.parseLong throw NumberFormatException, and the
        // screen fails in onCreate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        List<String> rows = new ArrayList<>();
        // INTENT_LIST must hold an ArrayList of records, as ActivityNav.startBreakRuleOthersList
        // puts it; a missing extra makes this loop throw NullPointerException.
        for (BreakRuleEntity e : (ArrayList<BreakRuleEntity>) getIntent().getSerializableExtra(INTENT_LIST)) {
            // The arguments follow the order of the break_rule_row placeholders. A type of 1 gives
            // the handled text and any other value the not-handled text.
            rows.add(getString(R.string.break_rule_row, format.format(new Date(Long.parseLong(e.date))),
                    e.address, e.content, e.score, e.money, getString(e.type == 1 ? R.string.handled : R.string.not_handled)));
        }
        ListView list = findViewById(R.id.list);
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
