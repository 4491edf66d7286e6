/*
 * Loads the relation role list through RebateDetailLoader. On each load or refresh result, it
 * reads the relation flag from the JSON in args[1] and shows it on the view.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.RoleInfo2;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.loader.RebateDetailLoader;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class RelationPresenter extends BaseListPresenter<RelationPresenter.RelationView, RoleInfo2>{
	public RelationPresenter(RelationView view) {
		super(view);
	}
	
	public static interface RelationView extends ListView<RoleInfo2> {

		void showRelation(int relation);
		
	}

	/**
	 * 加载数据
	 */
	@Override
	public void fetchData(String target, int lastVisitId, String key) {
		RebateDetailLoader.notifyRebateList(target, lastVisitId, key);
	}

	/**
	 * 总线回调
	 */
	@Override
	public void onBusCall(String method, Object... args) {
		super.onBusCall(method, args);
		
		// This is only handled for this presenter's load or refresh targets, while the view is
		// alive and a second argument exists; other data types are ignored.
		if ((loadTarget.equals(method) || refreshTarget.equals(method)) 
				&& SdkUtil.isObjectAlive(mView) && args.length > 1) {		
			Object data = args[1];
			if (data instanceof String) {
				// Example: {"isrelation":1} gives showRelation(1); if the field is absent, Gson
				// leaves the int at 0.
				RelationInfo relationInfo = RelationInfo.fromJson21((String) data);
				mView.showRelation(relationInfo.getRelation());
			}
		}
	}
	
	public static class RelationInfo {

		@SerializedName("isrelation")
		public int relation;

		public int getRelation() {
			return relation;
		}

		public void setRelation(int relation) {
			this.relation = relation;
		}
		
		public static RelationInfo fromJson21(String jsonStr) {
			// A new Gson is made for each call; "isrelation" is bound to relation through
			// @SerializedName.
			return new Gson().fromJson(jsonStr, RelationInfo.class);
		}

	}
	
}
