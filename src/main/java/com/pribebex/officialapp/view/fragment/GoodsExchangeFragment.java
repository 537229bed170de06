/*
 * Shows a goods item passed in the arguments, lets the user enter or edit a delivery address, and
 * places an exchange order paid in competitive currency, plus money when the item has an rmb
 * price. onViewCreated binds the views, then initData fills the goods panel and getAddressInfo
 * loads the per-user address saved as JSON in preferences. The address object data and the
 * province, city and district fields are shared by the inline address panel, the city picker and
 * the order request. buyGoods checks the balance and the address, then a confirm dialog calls
 * payForGoods, which either hands the request to the host through onNext or submits it through the
 * view model.
 */
package com.pribebex.officialapp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pribebex.clubcard.dto.UserVipInfo;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.AddressDto;
import com.pribebex.officialapp.data.model.GoodsDto;
import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.GoodsOrderRequest;
import com.pribebex.officialapp.utils.PreferencesUtils;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.officialapp.view.widget.PayNoticeDialog;
import com.pribebex.officialapp.view.widget.citysview.CityConfig;
import com.pribebex.officialapp.view.widget.citysview.CityPickerView;
import com.pribebex.officialapp.view.widget.citysview.OnCityItemClickListener;
import com.pribebex.officialapp.view.widget.citysview.data.CityData;
import com.pribebex.officialapp.view.widget.citysview.data.CityDto;

/**
 * 商品兑换
 */
public class GoodsExchangeFragment extends BaseFragment implements OnCityItemClickListener, View.OnClickListener, BaseNormalLoadDataView<GoodsOrderDto> {
    /**
     * Host callbacks for back, next and success navigation. They are used without a null check,
     * and initData can call onBack at once, so this must be set before the view is created.
     */
    IFragmentClickListener fragmentClickListener;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }
    /**
     * Created lazily in initData and given this fragment as its load-data view; payForGoods uses
     * it only for items with no rmb part.
     */
    BaseNormalViewModel<GoodsOrderDto, GoodsOrderRequest> viewModel;
    GoodsDto goodsDto;
    /**
     * Logged-in account, read in getAddressInfo. Its user id keys the saved address and goes into
     * the order request.
     */
    UserAccountDto userAccountDto;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_goods_exchange,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments or a goodsDto parcelable, the else branch sends the user straight
        // back, so the screen is only filled when goodsDto is present.
        goodsDto = bundle != null ? (GoodsDto) bundle.getParcelable("goodsDto") : null;
        if (bundle != null && goodsDto != null) {
            // The null checks keep an existing view model and use case if initData runs again on
            // the same instance.
            if (viewModel == null) {
                viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
            }
            if (viewModel.getUseCase() == null) {
                viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getGoodsOrderUseCase());
            }
            viewModel.setLoadDataView(this);
            // The timestamp signature gives each load a new cache key, so an older cached image
            // for the same URL is not reused. default_icon covers both loading and failure.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_icon)
                    .error(R.drawable.default_icon)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .centerCrop()
                    .encodeQuality(70);
            Glide.with(Utils.getApp()).load(goodsDto.getIconUrl()).apply(options).into(goods_img);
            goods_name_tv.setText(goodsDto.getName());
            goods_res_num_tv.setText(""+goodsDto.getCurrentStock());
            // rmb is divided by 100 for display. For example, currency 200 with rmb 1250 shows as
            // 200+￥12.5, and rmb 1200 shows as ￥12.0 because the double keeps its decimal. With
            // rmb 0 or below only the currency amount is shown, and price_tv keeps its layout
            // text.
            int rmb = goodsDto.getRmb();
            if (rmb > 0) {
                goods_price_tv.setText(goodsDto.getCompetitiveCurrency()+"+￥"+((double)goodsDto.getRmb()/(double)100));
                goods_exchange_price_tv.setText(goodsDto.getCompetitiveCurrency()+"+￥"+((double)goodsDto.getRmb()/(double)100));
                price_tv.setText("￥"+((double)goodsDto.getRmb()/(double)100));
            } else {
                goods_price_tv.setText(""+goodsDto.getCompetitiveCurrency());
                goods_exchange_price_tv.setText(""+goodsDto.getCompetitiveCurrency());
            }
            coin_num_tv.setText(""+goodsDto.getCompetitiveCurrency());
            // Runs after the goods panel, so the address part is filled only for a valid goods
            // item.
            getAddressInfo();
        } else {
            fragmentClickListener.onBack(this, null);
        }
    }

    /**
     * Binds every view used later into fields, and routes the panel buttons, the address row, the
     * area row and the pay button to onClick.
     */
    private void initView(View view) {
        view.findViewById(R.id.bar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClickListener.onBack(GoodsExchangeFragment.this, null);
            }
        });
        ((TextView)view.findViewById(R.id.bar_title_tv)).setText("商品兑换");
        user_address_ll = view.findViewById(R.id.user_address_ll);
        exchange_address_ll = view.findViewById(R.id.exchange_address_ll);
        exchange_user_name = (TextView) view.findViewById(R.id.exchange_user_name);
        exchange_user_phone = (TextView) view.findViewById(R.id.exchange_user_phone);
        exchange_user_address = (TextView) view.findViewById(R.id.exchange_user_address);
        exchange_address_tv = (TextView) view.findViewById(R.id.exchange_address_tv);
        goods_img = (ImageView) view.findViewById(R.id.goods_img);
        goods_name_tv = (TextView) view.findViewById(R.id.goods_name_tv);
        goods_price_tv = (TextView) view.findViewById(R.id.goods_price_tv);
        goods_res_num_tv = (TextView) view.findViewById(R.id.goods_res_num_tv);
        coin_num_tv = (TextView) view.findViewById(R.id.coin_num_tv);
        price_tv = (TextView) view.findViewById(R.id.price_tv);
        user_remark_et = (EditText) view.findViewById(R.id.user_remark_et);
        goods_exchange_price_tv = (TextView) view.findViewById(R.id.goods_exchange_price_tv);
        pay_btn = (TextView) view.findViewById(R.id.pay_btn);
        address_dailog = view.findViewById(R.id.address_dailog);
        address_area_ll = view.findViewById(R.id.address_area_ll);

        user_name_et = (EditText) view.findViewById(R.id.user_name_et);
        user_phone_et = (EditText) view.findViewById(R.id.user_phone_et);
        address_detail_et = (EditText) view.findViewById(R.id.address_detail_et);
        address_tv = (TextView) view.findViewById(R.id.address_tv);
        submitTxt = (TextView) view.findViewById(R.id.submit);
        cancelTxt = (TextView) view.findViewById(R.id.cancel);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        user_address_ll.setOnClickListener(this);
        address_area_ll.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
    }

    /**
     * The address being shown and edited. It is loaded once from preferences, or created empty
     * with only the user id, and editAddress fills it in.
     */
    AddressDto data;
    private void getAddressInfo() {
        if (data == null) {
            userAccountDto = LoginUseCase.getData(getContext());
            // Addresses are stored per user under address_ plus the user id, so each account on
            // the device reads its own entry.
            String address_key = "address_" + userAccountDto.getUserId();
            String addressStr = PreferencesUtils.getString(getContext(), address_key, "");
            if(!TextUtils.isEmpty(addressStr)){
                data = JSON.parseObject(addressStr, new TypeReference<AddressDto>() {});
            }
        }
        // A saved address with a name fills both the summary and the edit form. CityDto objects
        // are rebuilt from the stored ids and names, so the picker and editAddress see the earlier
        // choice without a tree lookup.
        if (data != null && !TextUtils.isEmpty(data.getName())) {
            exchange_address_tv.setVisibility(View.GONE);
            exchange_address_ll.setVisibility(View.VISIBLE);
            exchange_user_name.setText(getContext().getString(R.string.adress_user_name,data.getName()));
            exchange_user_phone.setText(data.getPhone());
            exchange_user_address.setText(data.getProvinceName() + data.getCityName() + data.getAreaName() + data.getStreet());
            province = new CityDto();
            province.setId(data.getProvinceId());
            province.setName(data.getProvinceName());
            city = new CityDto();
            city.setId(data.getCityId());
            city.setName(data.getCityName());
            city.setParentId(data.getProvinceId());
            district = new CityDto();
            district.setId(data.getAreaId());
            district.setName(data.getAreaName());
            district.setParentId(data.getCityId());
            user_name_et.setText(data.getName());
            user_phone_et.setText(""+data.getPhone());
            address_tv.setText(province.getName()+city.getName()+district.getName());
            address_detail_et.setText(data.getStreet());
        } else {
            // With no usable address, a blank one is started for this user and the add-address
            // prompt is shown instead of the summary.
            data = new AddressDto();
            data.setUserId(userAccountDto.getUserId());
            exchange_address_tv.setVisibility(View.VISIBLE);
            exchange_address_ll.setVisibility(View.GONE);
        }
    }

    CityPickerView cityPickerView;
    /**
     * Creates the picker once and reuses it, but resets its province tree on each open before
     * choosing the starting selection.
     */
    private void showCityListDialog() {
        if (cityPickerView == null) {
            CityConfig cityConfig = new CityConfig.Builder(getContext()).build();
            cityPickerView = new CityPickerView(cityConfig, CityData.getTreeCityList());
        }
        cityPickerView.getParseHelper().setProvinceBeanArrayList(CityData.getTreeCityList());
        if (data != null) {
            // When the picker has no province yet, the stored ids are looked up in the tree. For
            // example, provinceId 5 picks the province with id 5; the city is then searched only
            // among that province's children, and the district only among that city's children. A
            // match replaces the field with the tree's own object, and an id with no match leaves
            // the field as it was.
            if (cityPickerView.getParseHelper().getProvinceBean() == null) {
                for (CityDto temp_province : cityPickerView.getParseHelper().getProvinceBeanArrayList()) {
                    if (data.getProvinceId() == temp_province.getId()) {
                        cityPickerView.getParseHelper().setProvinceBean(temp_province);
                        province = temp_province;
                    }
                }
                if (cityPickerView.getParseHelper().getProvinceBean() != null && cityPickerView.getParseHelper().getProvinceBean().getChildren()!= null && cityPickerView.getParseHelper().getProvinceBean().getChildren().size() > 0) {
                    for (CityDto temp_city : cityPickerView.getParseHelper().getProvinceBean().getChildren()) {
                        if (data.getCityId() == temp_city.getId()) {
                            cityPickerView.getParseHelper().setCityBean(temp_city);
                            city = temp_city;
                        }
                    }
                }
                if (cityPickerView.getParseHelper().getCityBean() != null && cityPickerView.getParseHelper().getCityBean().getChildren()!= null && cityPickerView.getParseHelper().getCityBean().getChildren().size() > 0) {
                    for (CityDto temp_district : cityPickerView.getParseHelper().getCityBean().getChildren()) {
                        if (data.getAreaId() == temp_district.getId()) {
                            cityPickerView.getParseHelper().setDistrictBean(temp_district);
                            district = temp_district;
                        }
                    }
                }
            } else {
                // Once the picker holds a selection, reopening it restores the last choice from
                // the fields, including one made in onSelected.
                cityPickerView.getParseHelper().setProvinceBean(province);
                cityPickerView.getParseHelper().setCityBean(city);
                cityPickerView.getParseHelper().setDistrictBean(district);
            }
        } else {
            cityPickerView.getParseHelper().setProvinceBean(province);
            cityPickerView.getParseHelper().setCityBean(city);
            cityPickerView.getParseHelper().setDistrictBean(district);
        }
        cityPickerView.setOnCityItemClickListener(this);
        cityPickerView.show();
    }
    /**
     * Current area choice, set from the saved address, the tree lookup or onSelected, and read by
     * editAddress. Any of the three may be null.
     */
    CityDto province;
    CityDto city;
    CityDto district;
    @Override
    public void onSelected(CityDto province, CityDto city, CityDto district) {
        this.province = province;
        this.city = city;
        this.district = district;
        // A null level adds nothing to the label, so a pick with only a province shows just the
        // province name.
        if (address_tv != null) {
            address_tv.setText((this.province!=null?this.province.getName():"")+(this.city!=null?this.city.getName():"")+(this.district!=null?this.district.getName():""));
        }
    }

    /**
     * Closing the picker without choosing keeps the previous selection.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onClick(View v) {
        // cancel only hides the address panel and leaves data and the form as they were; submit
        // validates and saves.
        switch (v.getId()) {
            case R.id.cancel:
                address_dailog.setVisibility(View.GONE);
                break;
            case R.id.address_area_ll:
                showCityListDialog();
                break;
            case R.id.submit:
                editAddress();
                break;
            case R.id.user_address_ll:
                showAddress();
                break;
            case R.id.pay_btn:
                buyGoods();
                break;
        }
    }
    /**
     * The checks run in order: balance, then address, then confirmation. Only the dialog's OK
     * button leads to payForGoods.
     */
    private void buyGoods() {
        // The balance comes from the cached UserInfoDto first, then from UserVipInfo, and
        // otherwise stays 0. For example, a balance of 80 against a price of 100 stops here with a
        // toast.
        int coinNum = 0;
        UserInfoDto infoDto = DataMemoryCache.getInstance().get(UserInfoDto.class);
        if (infoDto != null) {
            coinNum = infoDto.getUser().getDjbBalance();
        } else {
            UserVipInfo vipInfo = DataMemoryCache.getInstance().get(UserVipInfo.class);
            if (vipInfo != null) {
                coinNum = vipInfo.getDjbBalance();
            }
        }
        if (coinNum < goodsDto.getCompetitiveCurrency()) {
            ToastUtils.showMessage("您当前的电竞币不够啦，快去扫一扫获取更多电竞币吧！");
        } else if (TextUtils.isEmpty(data.getStreet())) {
            // The street is set last, only when the whole address is saved.
            ToastUtils.showMessage("请添加收货地址");
        } else {
            // The dialog and its OK listener are built once, but the text is set again on every
            // tap.
            if (payNoticeDialog == null) {
                payNoticeDialog = new PayNoticeDialog(getContext());
                payNoticeDialog.setOkListener(new PayNoticeDialog.OnOkListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        payForGoods();
                    }
                });
            }
            if (goodsDto.getRmb() > 0) {
                payNoticeDialog.setContent(goodsDto.getName(), goodsDto.getCompetitiveCurrency()+"+￥"+((double)goodsDto.getRmb()/(double)100));
            } else {
                payNoticeDialog.setContent(goodsDto.getName(), ""+goodsDto.getCompetitiveCurrency());
            }
            payNoticeDialog.show();
        }
    }
    private PayNoticeDialog payNoticeDialog;
    /**
     * Builds the order from the saved address, the remark field and the user id.
     */
    private void payForGoods() {
        String remark = user_remark_et.getText().toString();
        GoodsOrderRequest request = new GoodsOrderRequest();
        request.setGoodsId(goodsDto.getId());
        request.setReceiver(data.getName());
        request.setReceiverAddress(data.getAddress());
        request.setReceiverMobile(data.getPhone());
        request.setRemark(remark);
        request.setUserId(userAccountDto.getUserId());
        // Items with an rmb part go to the host, with the request and the rmb amount under
        // goodsOrderRequest and rmb. Items priced only in currency are submitted here, and the
        // result comes back through renderView.
        if (goodsDto.getRmb() > 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("goodsOrderRequest", request);
            bundle.putInt("rmb", goodsDto.getRmb());
            fragmentClickListener.onNext(this, bundle);
        } else {
            viewModel.asyncLoadData(request);
        }
    }


    /**
     * address_dailog is a panel inside this layout, shown and hidden by visibility rather than
     * opened as a separate window.
     */
    private void showAddress() {
        address_dailog.setVisibility(View.VISIBLE);
    }

    /**
     * Each field is copied into data as its check passes, so a later failed check leaves the
     * earlier fields changed in memory but not saved. Only a full pass stores the JSON and
     * refreshes the summary.
     */
    private void editAddress() {
        if (TextUtils.isEmpty(user_name_et.getText().toString())) {
            ToastUtils.showMessage("请填写收货人");
            return ;
        }
        String nameStr = user_name_et.getText().toString();
        data.setName(nameStr);

        if (TextUtils.isEmpty(user_phone_et.getText().toString())) {
            ToastUtils.showMessage("请填写联系电话");
            return ;
        }
        String phoneStr = user_phone_et.getText().toString();
        boolean isPhone = Utils.isMobileNO(phoneStr);
        if (!isPhone) {
            ToastUtils.showMessage("请填写正确联系电话");
            return ;
        }
        data.setPhone(phoneStr);

        data.setPhone(phoneStr);

        // A province is required. A missing city or district is stored as id -1 with a null name.
        if (province == null) {
            ToastUtils.showMessage("请选择省");
            return ;
        }
        data.setProvinceId(province.getId());
        data.setProvinceName(province.getName());
        if (city == null) {
            data.setCityId(-1);
            data.setCityName(null);
        } else {
            data.setCityId(city.getId());
            data.setCityName(city.getName());
        }
        if (district == null) {
            data.setAreaId(-1);
            data.setAreaName(null);
        } else {
            data.setAreaId(district.getId());
            data.setAreaName(district.getName());
        }
        String receive_street_str = address_detail_et.getText().toString().trim();
        if (TextUtils.isEmpty(receive_street_str)) {
            ToastUtils.showMessage("请填写街道信息");
            return ;
        }
        data.setStreet(receive_street_str);
        data.setUserId(userAccountDto.getUserId());
        address_dailog.setVisibility(View.GONE);

        // Saved under the same per-user key that getAddressInfo reads, so the address is filled in
        // on the next visit.
        String addressStr = JSON.toJSONString(data);
        String address_key = "address_" + userAccountDto.getUserId();
        PreferencesUtils.putString(getContext(), address_key, addressStr);

        exchange_address_tv.setVisibility(View.GONE);
        exchange_address_ll.setVisibility(View.VISIBLE);
        exchange_user_name.setText(getContext().getString(R.string.adress_user_name,data.getName()));
        exchange_user_phone.setText(data.getPhone());
        exchange_user_address.setText(data.getProvinceName() + data.getCityName() + data.getAreaName() + data.getStreet());
    }

    /**
     * Hides the picker if it is still showing when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cityPickerView != null) {
            if (cityPickerView.isShow()) {
                cityPickerView.hide();
            }
        }
    }

    private View user_address_ll;
    private View exchange_address_ll;
    private TextView pay_btn;
    private ImageView goods_img;
    private EditText user_name_et;
    private EditText user_phone_et;
    private EditText address_detail_et;
    private TextView address_tv;
    private TextView cancelTxt;
    private TextView submitTxt;
    private TextView exchange_address_tv;
    private TextView exchange_user_name;
    /**
     * A view inside this layout, toggled by visibility, not a Dialog.
     */
    private View address_dailog;
    private View address_area_ll;
    private EditText user_remark_et;
    private TextView exchange_user_phone;
    private TextView exchange_user_address;
    private TextView goods_exchange_price_tv;
    private TextView price_tv;
    private TextView coin_num_tv;
    private TextView goods_name_tv;
    private TextView goods_price_tv;
    private TextView goods_res_num_tv;


    /**
     * A null result is ignored; otherwise the order is passed to the host under goodsOrderDto.
     */
    @Override
    public void renderView(GoodsOrderDto goodsOrderDto) {
        if (goodsOrderDto != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("goodsOrderDto",goodsOrderDto);
            fragmentClickListener.onSuccess(this, bundle);
        }
    }
}
