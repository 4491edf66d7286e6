/*
 * Lists the touch points of a plan being edited, with an index and three editable numbers per
 * point: click times, press duration and click interval. Edits are written straight into the Point
 * objects as the user types and raise the static PlanEditDialog.edited flag. The delete icon asks
 * for confirmation, then removes the point through ClickToolAPI by position and from this
 * adapter's data. Each EditText is tagged with its row position at bind time, and the watchers
 * compare that tag with their own position before writing, because recycled rows keep watchers
 * from earlier bindings.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.dialog.MessageDialog;
import com.brivivia.sdk.ui.dialog.PlanEditDialog;
import com.brivivia.sdk.ui.dialog.PointEditDialog;
import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.bean.Point;

public class PointListAdapter extends BaseRecyclerAdapter<Point, PointListAdapter.PointViewHolder> {
    /**
     * Static, so code outside the adapter can open the editor for a point and its index on the
     * current activity without an adapter instance.
     */
    public static void showPointEditDialog(Point point, int index) {
        PointEditDialog pointEditDialog = new PointEditDialog(JumpHelper.getCurrentActivity(),point,index);
        pointEditDialog.show();
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointViewHolder(LayoutInflater.from(BtgoSdk.getAppContext()).inflate(ResourceUtil.LayoutRes.pointListItem, parent, false));
    }

    public final void showDeletePointDialog(Point point, final int position) {

        // The message shows the 1-based number, so position 0 reads as touch point 1.
        MessageDialog messageDialog = new MessageDialog(JumpHelper.getCurrentActivity(), "您确定删除触点" + (position + 1) + "吗？");
        messageDialog.setTitle("提示");
        messageDialog.setNegativeText("取消");
        messageDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A plan must keep at least one point: with exactly one item the click only shows
                // a toast. A null list skips this check.
                if (getDatas() != null && getDatas().size() == 1) {
                    ToastUtil.show("不能删除所有触点");
                    return;
                }
                PlanEditDialog.edited = true;
                // ClickToolAPI deletes by position while the adapter removes by object; the
                // position is the one captured when the row was bound, so both must still refer to
                // the same point.
                ClickToolAPI.deletePoint(position);
                removePoint(point, position);
            }
        });

        messageDialog.show();

    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Point point = getDataAtIndex(position);
        if (point != null) {
            // Appending an empty string turns the numbers into text; the index is shown 1-based.
            PointViewHolder.getIndexText(holder).setText(position + 1 + "");
            PointViewHolder.getClickTimesInput(holder).setText(point.getPointClickTimes() + "");
            PointViewHolder.getPressDurationInput(holder).setText(point.getPointPressDuration() + "");
            PointViewHolder.getIntervalInput(holder).setText(point.getPointClickInterval() + "");

            // The tags record which position this binding belongs to, so watchers left from
            // earlier bindings of a recycled row can tell they are stale.
            PointViewHolder.getClickTimesInput(holder).setTag(position + "");
            PointViewHolder.getPressDurationInput(holder).setTag(position + "");
            PointViewHolder.getIntervalInput(holder).setTag(position + "");

            PointViewHolder.getDeleteIcon(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeletePointDialog(point, position);
                }
            });
            // addTextChangedListener adds rather than replaces, so each rebind stacks another
            // watcher on the same EditText; the focus and tag checks below keep the old ones from
            // writing.
            PointViewHolder.getClickTimesInput(holder).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 处理文本变化逻辑
                    if (point != null) {
                        try {

                            // Requiring focus filters out text set programmatically while the
                            // field is unfocused, such as during binding.
                            if (PointViewHolder.getClickTimesInput(holder).hasFocus()) {
                                // The tag must match this watcher's position and the item there
                                // must still be the same Point object; otherwise the watcher
                                // belongs to an older binding or the list has shifted.
                                if ((position + "").equals(PointViewHolder.getClickTimesInput(holder).getTag()) && getDataAtIndex(position) == point) {
                                    // Empty or non-numeric text throws NumberFormatException,
                                    // which the catch ignores, so the point keeps its last value;
                                    // clearing the field to type 25 leaves the old value until 2
                                    // is typed, then 25 is stored.
                                    point.setPointClickTimes(Integer.parseInt(s.toString()));
                                    PlanEditDialog.edited = true;
                                }
                            }
                        } catch (Exception e) {
                            // 忽略无法解析的输入
                        }
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });


            PointViewHolder.getPressDurationInput(holder).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 处理文本变化逻辑
                    if (point != null) {
                        try {
                            // Same focus and tag checks as the click-times watcher, applied to
                            // press duration.
                            if (PointViewHolder.getPressDurationInput(holder).hasFocus()) {
                                if ((position + "").equals(PointViewHolder.getPressDurationInput(holder).getTag()) && getDataAtIndex(position) == point) {
                                    point.setPointPressDuration(Integer.parseInt(s.toString()));
                                    PlanEditDialog.edited = true;
                                }
                            }
                        } catch (Exception e) {
                            // 忽略无法解析的输入
                        }
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            PointViewHolder.getIntervalInput(holder).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (point != null) {
                        try {
                            if (PointViewHolder.getIntervalInput(holder).hasFocus()) {
                                // Same checks for the interval field; a parse failure leaves the
                                // stored interval unchanged.
                                if ((position + "").equals(PointViewHolder.getIntervalInput(holder).getTag()) && getDataAtIndex(position) == point) {

                                    point.setPointClickInterval(Integer.parseInt(s.toString()));
                                    PlanEditDialog.edited = true;
                                }
                            }
                        } catch (Exception e) {
                            // 忽略无法解析的输入
                        }
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });
        }

    }

    /**
     * Removes the point from the data list and refreshes all rows, so each remaining row is
     * rebound with its new position and tag; an exception is swallowed and then no refresh
     * happens.
     */
    public final void removePoint(Point point, int index) {
        try {
            getDatas().remove(point);
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Caches the row's index text, three numeric inputs and delete icon once per inflated item.
     */
    public static class PointViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView indexText;
        public EditText clickTimesInput;
        public EditText pressDurationInput;
        public EditText intervalInput;
        public ImageView deleteIcon;

        public PointViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            indexText = itemView.findViewById(ResourceUtil.IdRes.pointIndex);
            clickTimesInput = itemView.findViewById(ResourceUtil.IdRes.pointClickTimesInput);
            pressDurationInput = itemView.findViewById(ResourceUtil.IdRes.pointPressDurationInput);
            intervalInput = itemView.findViewById(ResourceUtil.IdRes.pointIntervalInput);
            deleteIcon = itemView.findViewById(ResourceUtil.IdRes.pointDeleteIcon);
        }

        public static TextView getIndexText(PointViewHolder holder) {
            return holder.indexText;
        }

        public static EditText getClickTimesInput(PointViewHolder holder) {
            return holder.clickTimesInput;
        }

        public static EditText getPressDurationInput(PointViewHolder holder) {
            return holder.pressDurationInput;
        }

        public static EditText getIntervalInput(PointViewHolder holder) {
            return holder.intervalInput;
        }

        public static ImageView getDeleteIcon(PointViewHolder holder) {
            return holder.deleteIcon;
        }
    }
}
