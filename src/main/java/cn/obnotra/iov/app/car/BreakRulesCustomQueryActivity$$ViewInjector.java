/*
 * Binds the query screen's views to the activity's fields by resource id and wires click handlers
 * that call back into the activity. inject looks up each view in order, casts it to the field's
 * declared type and stores it on the target. Five of the views also get an anonymous
 * OnClickListener that ignores the clicked view and calls one activity method. inject must run
 * after the content view exists, and reset later drops the stored view references.
 */
package cn.obnotra.iov.app.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.cstonline.kartor3.R;

public class BreakRulesCustomQueryActivity$$ViewInjector {
  /**
   * Called through ButterKnife.inject(this) once the layout is set. It assigns every annotated
   * field and attaches each click listener in a single pass. Source is the object the Finder
   * searches for the ids.
   */
  public static void inject(ButterKnife.Finder finder, final cn.obnotra.iov.app.car.BreakRulesCustomQueryActivity target, Object source) {
    View view;
    // Each description names the field or method being bound, and ButterKnife's Finder puts it in
    // the error it raises when the id is missing from source. The cast on the next line fails if
    // the layout declares a different widget type.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mKeyBoardResizeLayout'");
    target.mKeyBoardResizeLayout = (KeyBoardResizeLayout) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.car_attribution_label, "field 'mCarAttributionLabel'");
    target.mCarAttributionLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.choose_city, "field 'mChooseCityView'");
    target.mChooseCityView = (TextView) view;
    view = finder.findRequiredView(source, R.id.etxt_plate, "field 'mPlateTextView'");
    target.mPlateTextView = (EditText) view;
    view = finder.findRequiredView(source, R.id.etxt_classno, "field 'mClassNoTextView'");
    target.mClassNoTextView = (EditText) view;
    // The query button is bound twice, as the mQueryButton field and as the click target for
    // onQueryStart.
    view = finder.findRequiredView(source, R.id.query_start, "field 'mQueryButton' and method 'onQueryStart'");
    target.mQueryButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onQueryStart();
        }
      });
    // The layout rows are stored as plain View because the activity only toggles their visibility.
    view = finder.findRequiredView(source, R.id.layout_classno, "field 'mClassNoLayoutView'");
    target.mClassNoLayoutView = view;
    view = finder.findRequiredView(source, R.id.etxt_engineno, "field 'mEngineNoTextView'");
    target.mEngineNoTextView = (EditText) view;
    view = finder.findRequiredView(source, R.id.layout_engineno, "field 'mEngineNoLayoutView'");
    target.mEngineNoLayoutView = view;
    view = finder.findRequiredView(source, R.id.etxt_registno, "field 'mRegistNoTextView'");
    target.mRegistNoTextView = (EditText) view;
    view = finder.findRequiredView(source, R.id.layout_registno, "field 'mRegistNoLayoutView'");
    target.mRegistNoLayoutView = view;
    view = finder.findRequiredView(source, R.id.layout_verify, "field 'mVerifyLayoutView'");
    target.mVerifyLayoutView = view;
    view = finder.findRequiredView(source, R.id.etxt_verify, "field 'mVerifyTextView'");
    target.mVerifyTextView = (EditText) view;
    view = finder.findRequiredView(source, R.id.img_verify, "field 'mVerifyImageView' and method 'loadVerifyImage'");
    target.mVerifyImageView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.loadVerifyImage();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_tips, "field 'relative_tips' and method 'goToTips'");
    target.relative_tips = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goToTips();
        }
      });
    view = finder.findRequiredView(source, R.id.image_tips, "field 'image_tips'");
    target.image_tips = (ImageView) view;
    // header_right_title and choose_city_layout have no field. They are looked up only to attach a
    // listener, so reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'saveCarInfo'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.saveCarInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.choose_city_layout, "method 'onChooseCity'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onChooseCity();
        }
      });
  }

  /**
   * Nulls every field that inject assigned so the activity no longer holds the views. The
   * listeners stay attached to the views and still reference target.
   */
  public static void reset(cn.obnotra.iov.app.car.BreakRulesCustomQueryActivity target) {
    target.mKeyBoardResizeLayout = null;
    target.mScrollView = null;
    target.mCarAttributionLabel = null;
    target.mChooseCityView = null;
    target.mPlateTextView = null;
    target.mClassNoTextView = null;
    target.mQueryButton = null;
    target.mClassNoLayoutView = null;
    target.mEngineNoTextView = null;
    target.mEngineNoLayoutView = null;
    target.mRegistNoTextView = null;
    target.mRegistNoLayoutView = null;
    target.mVerifyLayoutView = null;
    target.mVerifyTextView = null;
    target.mVerifyImageView = null;
    target.relative_tips = null;
    target.image_tips = null;
  }
}
