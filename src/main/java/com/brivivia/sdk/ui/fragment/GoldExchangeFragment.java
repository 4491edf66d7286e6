/*
 * Converts between 黑金 and another currency unit. The "type" argument picks one of two screen
 * modes, and a one-entry dropdown flips subType between the obtain and exchange directions. Each
 * edit of the amount field asks the presenter to price it through submitExchange, and
 * onComputeSuccess writes the quoted figure into tipText and stores confirmMessage. The confirm
 * button shows that message in a dialog whose confirm action calls computeExchange and shows
 * loadingDialog, which onExchangeSuccess or onExchangeFailed dismiss; success then shows the
 * result and refreshes the balance.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.common.entity.CoinExchangeResultInfo;
import com.brivivia.sdk.common.entity.CoinInfo;
import com.brivivia.sdk.common.entity.TypedValue;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.CoinExchangePresenter;
import com.brivivia.sdk.ui.dialog.AccountSelectDialog;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.brivivia.sdk.ui.widget.button.AlphaRelativeLayout;

import java.util.ArrayList;

public class GoldExchangeFragment extends BaseMvpFragment<CoinExchangePresenter>
    implements View.OnClickListener, AccountSelectDialog.ItemSelectListener, CoinExchangePresenter.CoinExchangeView {
  public TextView balanceText; // 剩余币数量
  public TextView tipText; // 转换提示内容
  public AlphaRelativeLayout dropdownAnchor; // 下拉框按钮
  public EditText amountInput; // 输入框
  public TextView typeText; // 分类文字
  public Button confirmButton; // 确认按钮
  public AccountSelectDialog dropdownDialog; // 分类下拉框

  public static final int TYPE_OBTAIN = 1; // 获得黑金
  public static final int TYPE_EXCHANGE = 2; // 兑换货币
  public static final int MODE_OBTAIN = 1; // 获得黑金模式
  public static final int MODE_EXCHANGE = 2; // 转换模式
  public static final int MODE_OTHER = 3;
  /**
   * Set from the "type" argument in onCreate; MODE_OBTAIN selects the obtain layout, and any other
   * value selects the exchange layout.
   */
  public int type = TYPE_OBTAIN; // 外部传入

  /**
   * Starts as TYPE_OBTAIN or TYPE_EXCHANGE from initViews, then takes the number of whatever
   * dropdown item is picked; every presenter request sends it together with type.
   */
  public int subType = TYPE_OBTAIN; // 当前模式(兑换或转换)
  /**
   * Filled only by onComputeSuccess; the confirm button appends its question to this text.
   */
  public String confirmMessage; // 提示文字
  /**
   * Created in onViewCreated by initLoadingDialog, shown when a confirmed exchange is sent, and
   * dismissed by the exchange result callbacks.
   */
  public ProgressDialog loadingDialog;

  /**
   * These strings are resolved when the fragment object is constructed, so the FwManager context
   * must already be available at that point.
   */
  public final String obtainTypeName = FwManager.getContext().getResources().getString(ResourceUtil.StringRes.exchange_obtain_type_name);
  public final String obtainHintText = "以获得黑金数量方式兑换黑金";
  public final String obtainName = FwManager.getContext().getResources().getString(ResourceUtil.StringRes.exchange_obtain_name);
  public final String exchangeName = FwManager.getContext().getResources().getString(ResourceUtil.StringRes.exchange_name);
  public final String amountHint =
      FwManager.getContext().getResources().getString(ResourceUtil.StringRes.exchange_amount_hint);
  public final String amountInputHint = "请输入黑金数量";



  @Override
  public int getLayoutResId() {
    return ResourceUtil.LayoutRes.fragment_gold_exchange;
  }

  // 点击弹出下拉框
  public final void showDropdown() {
    // The dialog is created once and then reused, so its width is taken from the anchor only at
    // first creation.
    if (dropdownDialog == null) {
      dropdownDialog = new AccountSelectDialog(getActivity(), 0);
      dropdownDialog.setWidth(dropdownAnchor.getWidth());
      dropdownDialog.setListener(this);
    }
    // The list always holds a single entry, the direction opposite to the current one: with
    // subType TYPE_OBTAIN the entry's number is TYPE_EXCHANGE, so picking it switches direction.
    ArrayList<TypedValue> dataList = new ArrayList<TypedValue>();
    TypedValue v = new TypedValue();

    v.setNumber(subType == TYPE_OBTAIN ? TYPE_EXCHANGE : TYPE_OBTAIN);
    if (type == MODE_OBTAIN) {
      // 如果是第一个选项类型 说明是获得黑金的兑换类型
      v.setText(subType == TYPE_OBTAIN ? obtainHintText : obtainTypeName);
    } else {
      v.setText(subType == TYPE_EXCHANGE ? exchangeName : obtainName);
    }
    dataList.add(v);
    dropdownDialog.setItems(dataList);
    int x = 0;
    // The negative y offset pulls the popup up by 2 dp over the anchor's bottom edge.
    int y = -SdkUtils.dpToPx(2.0F);
    dropdownDialog.showAsDropDown(dropdownAnchor, x, y);
  }

  @Override
  public void onClick(View v) {
    if (v == dropdownAnchor) {
      showDropdownDelayed();
    } else if (v == confirmButton) {

      // 检查输入框
      if (TextUtils.isEmpty(amountInput.getText())) {
        showToast("请输入数量");
        return;
      }
      double amount = 0;
      try {
        amount = Double.parseDouble(amountInput.getText().toString());
      } catch (Exception e) {
        e.printStackTrace();
      }
      confirmExchange(confirmMessage + " ，您确认兑换吗？", amount);

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate so type already holds the passed value during base-class setup; a
    // missing key defaults to 1, which is MODE_OBTAIN.
    if (getArguments() != null) {
      type = getArguments().getInt("type", 1);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    this.balanceText = view.findViewById(ResourceUtil.IdRes.tv_balance);
    this.tipText = view.findViewById(ResourceUtil.IdRes.tv_tip);
    this.typeText = view.findViewById(ResourceUtil.IdRes.tv_type);
    this.dropdownAnchor = view.findViewById(ResourceUtil.IdRes.layout_type_dropdown);
    this.amountInput = view.findViewById(ResourceUtil.IdRes.et_amount);
    this.confirmButton = view.findViewById(ResourceUtil.IdRes.btn_confirm);
    // Both views share this fragment's onClick, which tells them apart by identity.
    this.dropdownAnchor.setOnClickListener(this);
    this.confirmButton.setOnClickListener(this);

    // initViews needs the view references found above; the loading dialog built next must exist
    // before confirmExchange or the exchange callbacks use it.
    initViews();
    initLoadingDialog();
  }

  public static Fragment newInstance(
      int type, String fromPageName, String fromPageModule) {
    BaseMvpFragment<CoinExchangePresenter> fragment = new GoldExchangeFragment();
    // The page-source bundle gets the "type" key added, which onCreate reads back.
    Bundle bundle = fragment.newPageSourceBundle(fromPageName, fromPageModule);
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  public final void submitExchange() {
    // Empty input sends 0, and text that cannot be parsed is logged and also sends 0.
    double amount = 0;
    try {
      amount = TextUtils.isEmpty(amountInput.getText()) ? 0
          : Double.parseDouble(amountInput.getText().toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    mPresenter.submitExchange(type, subType, amount);
  }

  @Override
  public void onComputeFailed(String msg) {
    showToast(msg);
  }

  public final void initLoadingDialog() {
    loadingDialog = new ProgressDialog(getContext());
    loadingDialog.setMessage("数据加载中...");
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.setCancelable(true);
  }

  @Override
  public CoinExchangePresenter initPresenter() {
    // The presenter receives type as it stands when initPresenter runs.
    return new CoinExchangePresenter(this, type);
  }

  // 初始化界面
  public final void initViews() {
    // 余额显示
    balanceText.setText("当前游戏剩余黑金数量：" + UserManager.getScoreText());


    // The mode picks the starting direction: MODE_OBTAIN starts on TYPE_OBTAIN and any other mode
    // on TYPE_EXCHANGE, each with its matching hint, button label and tip.
    if (type == MODE_OBTAIN) {
      subType = TYPE_OBTAIN;
      typeText.setText(obtainTypeName);
      amountInput.setHint(amountHint);
      confirmButton.setText("兑换黑金");
      tipText.setText("可获得0黑金");
    } else {
      subType = TYPE_EXCHANGE;
      typeText.setText(obtainName);
      amountInput.setHint(amountInputHint);
      confirmButton.setText(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.exchange_confirm_text));
      tipText.setText(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.exchange_default_tip));
    }

    // 输入框的监听
    amountInput.setFilters(new InputFilter[] {decimalFilter});
    // Every edit passes decimalFilter first, then this watcher reprices any text that is not
    // empty.
    amountInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void afterTextChanged(Editable s) {
        // Clearing the field skips the request and instead zeroes every digit run in the current
        // tip, so "可获得25黑金" becomes "可获得0黑金".
        if (s == null || TextUtils.isEmpty(s)) {
          try {
            String tip = tipText.getText().toString().replaceAll("\\d+", "0");
            tipText.setText(tip);
          } catch (Exception e) {
            e.printStackTrace();
          }
          return;
        }
        submitExchange();
      }
    });

  }

  // 限制输入的小数位数
  public final InputFilter decimalFilter = new InputFilter() {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // An empty source is a deletion, and returning null accepts the change as it is.
      if ("".equals(source.toString())) {
        return null;
      }

      String dValue = dest.toString();
      // Builds the text as it would read after the edit so its fraction length can be checked.
      String result = dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend);
      String[] splitArray = result.split("\\.");
      if (splitArray.length > 1) {
        // Allows at most three digits after the first point; diff counts the surplus.
        int diff = splitArray[1].length() - 3;
        if (diff > 0) {
          // Trims the surplus from the end of the insertion when it can: dest "1.23" plus typed
          // "45" gives "1.2345", diff 1, so only "4" is kept and the text becomes "1.234". If the
          // surplus is as long as the insertion or longer, "" rejects the insertion.
          return diff < end - start ? source.subSequence(start, end - diff) : "";
        }
      }
      return null;
    }
  };

  // 币刷新成功的回调
  @Override
  public void onRefreshSuccess() {
    balanceText.setText("当前游戏剩余黑金数量：" + UserManager.getScoreText());
  }

  @Override
  public void onRefreshFailed() {}

  // 显示下拉框
  public final void showDropdownDelayed() {
    // The keyboard is hidden first and the dropdown opens 200 ms later; the isShowing check stops
    // repeated taps from reopening it while it is up.
    hideSoftInput(getActivity());
    dropdownAnchor.postDelayed(new Runnable() {

      @Override
      public void run() {
        if (dropdownDialog == null || !dropdownDialog.isShowing()) {
          showDropdown();
        }
      }
    }, 200);
  }

  public final void showNoticeDialog(String msg){
    HtmlMessageDialog dialog = new HtmlMessageDialog(getContext(), msg);
    // The confirm button only closes the dialog.
    dialog.setRightButton("确认", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.setGravity(Gravity.CENTER);
    dialog.show();
  }

  @Override
  public void onExchangeFailed(String msg) {
    loadingDialog.dismiss();
    showMessageDialog(msg);
  }

  // 下拉框回调
  @Override
  public void onItemSelected(int position, TypedValue selectedItem) {
    // A null selection is ignored and the dropdown stays open.
    if (selectedItem == null) {
      return;
    }
    dropdownDialog.dismiss();

    subType = selectedItem.getNumber();
    typeText.setText(selectedItem.getText());
    // Clearing the field fires afterTextChanged with empty text, which zeroes the old tip before
    // the new tip is set below.
    amountInput.setText("");// 清空之前的输入
    // Each of the four mode and direction pairs gets its own hint and zero-valued tip, the same
    // setup initViews uses for that pair.
    if (type == MODE_OBTAIN) {
      if (subType == TYPE_OBTAIN) {
        amountInput.setHint(amountHint);
        tipText.setText("可获得0黑金");
      } else {
        amountInput.setHint(amountInputHint);
        tipText.setText(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.exchange_consume_tip));
      }
    } else {
      if (subType == TYPE_EXCHANGE) {
        amountInput.setHint(amountInputHint);
        tipText.setText(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.exchange_default_tip));
      } else {
        amountInput.setHint(amountHint);
        tipText.setText("需消耗0黑金");
      }
    }
  }

  // 兑换确认框
  public final void confirmExchange(String msg, double amount) {
    HtmlMessageDialog dialog = new HtmlMessageDialog(getContext(), msg);
    dialog.setRightButtonText("取消");
    // Confirming closes the dialog, sends computeExchange with the amount parsed at click time and
    // shows loadingDialog; the 取消 button has no action set here.
    dialog.setLeftButton("确认", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          dialog.dismiss();
          getPresenter().computeExchange(type, subType, amount);
          loadingDialog.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    dialog.show();
  }

  // 操作结果弹窗
  public final void showMessageDialog(String msg) {
    HtmlMessageDialog dialog = new HtmlMessageDialog(getContext(), msg);
    dialog.setRightButtonText("确认");
    dialog.setGravity(Gravity.CENTER);
    dialog.show();
  }

  // 计算成功
  @Override
  public void onComputeSuccess(CoinInfo cioninfo) {
    // A null result leaves confirmMessage and the tip unchanged.
    if (cioninfo == null) {
      return;
    }
    String coin = cioninfo.getCoin();
    // When subType is the mode's default direction, the typed amount is what gets spent and coin
    // is the gain; in the flipped direction coin is the cost. This holds in both confirmMessage
    // and tipText.
    if (type == MODE_OBTAIN) {
      if (subType == TYPE_OBTAIN) {
        confirmMessage = "需要消耗 " + amountInput.getText() + FwManager.getContext().getResources().getString(ResourceUtil.StringRes.game_coin_unit);
        tipText.setText("可获得" + coin + "黑金");
      } else {
        confirmMessage = "需要消耗 " + coin + FwManager.getContext().getResources().getString(ResourceUtil.StringRes.game_coin_unit);
        tipText.setText("需消耗" + coin + FwManager.getContext().getResources().getString(ResourceUtil.StringRes.game_coin_unit));
      }
    } else {
      if (subType == TYPE_EXCHANGE) {
        confirmMessage = "需要消耗 " + amountInput.getText() + "黑金";
        tipText.setText("可获得" + coin + FwManager.getContext().getResources().getString(ResourceUtil.StringRes.game_coin_unit));
      } else {
        confirmMessage = "需要消耗 " + coin + "黑金";
        tipText.setText("需消耗" + coin + "黑金");
      }
    }
  }

  // 兑换成功
  @Override
  public void onExchangeSuccess(CoinExchangeResultInfo result) {
    // Any exception from the dialogs or the refresh is logged and swallowed.
    try {
      loadingDialog.dismiss();
      showNoticeDialog(result.getMessage());
      // Asks the presenter to re-read the user's data; onRefreshSuccess rewrites the balance line
      // from UserManager.
      getPresenter().refreshUserInfo();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
