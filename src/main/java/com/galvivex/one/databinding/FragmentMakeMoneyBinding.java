/*
 * Binds the fragment_make_money layout, rooted at a LinearLayout, to public fields for its text
 * views, exchange list, grid, refresh layout, withdraw button and web view. inflate turns the
 * layout resource into views and hands the root to bind. bind looks up each of the 12 child ids in
 * order and builds the holder only when all of them are present; otherwise it throws a
 * NullPointerException naming the first one not found.
 */
package com.galvivex.one.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.one.R;
import com.galvivex.one.tools.MyGridView;
import com.galvivex.one.tools.NoScrollWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMakeMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView a;

  @NonNull
  public final RecyclerView exchangeList;

  @NonNull
  public final TextView fansToday;

  /**
   * Typed as the project's MyGridView, so the layout must declare that exact type at gridview, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyGridView gridview;

  @NonNull
  public final TextView profit;

  @NonNull
  public final TextView profitMonth;

  @NonNull
  public final TextView profitToday;

  @NonNull
  public final TextView profitTotal;

  /**
   * Unlike in the fans binding, this refresh layout is a child found by id rather than the root,
   * so it is a separate object from rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button withdraw;

  @NonNull
  public final NoScrollWebView wv;

  private FragmentMakeMoneyBinding(@NonNull LinearLayout rootView, @NonNull TextView a,
      @NonNull RecyclerView exchangeList, @NonNull TextView fansToday,
      @NonNull MyGridView gridview, @NonNull TextView profit, @NonNull TextView profitMonth,
      @NonNull TextView profitToday, @NonNull TextView profitTotal,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView title, @NonNull Button withdraw,
      @NonNull NoScrollWebView wv) {
    this.rootView = rootView;
    this.a = a;
    this.exchangeList = exchangeList;
    this.fansToday = fansToday;
    this.gridview = gridview;
    this.profit = profit;
    this.profitMonth = profitMonth;
    this.profitToday = profitToday;
    this.profitTotal = profitTotal;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.withdraw = withdraw;
    this.wv = wv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakeMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs. parent
    // only supplies LayoutParams here, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_make_money, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable but must be non-null on this path, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakeMoneyBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved. After a break, it holds the first id in lookup order that was
    // not found; for example, exchangeList if a was found but the list was absent.
    int id;
    missingId: {
      id = R.id.a;
      TextView a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.exchangeList;
      RecyclerView exchangeList = ViewBindings.findChildViewById(rootView, id);
      if (exchangeList == null) {
        break missingId;
      }

      id = R.id.fans_today;
      TextView fansToday = ViewBindings.findChildViewById(rootView, id);
      if (fansToday == null) {
        break missingId;
      }

      id = R.id.gridview;
      MyGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.profit_month;
      TextView profitMonth = ViewBindings.findChildViewById(rootView, id);
      if (profitMonth == null) {
        break missingId;
      }

      id = R.id.profit_today;
      TextView profitToday = ViewBindings.findChildViewById(rootView, id);
      if (profitToday == null) {
        break missingId;
      }

      id = R.id.profit_total;
      TextView profitTotal = ViewBindings.findChildViewById(rootView, id);
      if (profitTotal == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.withdraw;
      Button withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      id = R.id.wv;
      // NoScrollWebView comes from the project's tools package. As with every lookup, a view of
      // the wrong class at this id throws ClassCastException instead of being reported as not
      // found.
      NoScrollWebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentMakeMoneyBinding((LinearLayout) rootView, a, exchangeList, fansToday,
          gridview, profit, profitMonth, profitToday, profitTotal, refreshLayout, title, withdraw,
          wv);
    }
    // Produces the full resource name, e.g. "com.galvivex.one:id/wv", so the message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
