/*
 * Lets the user pick a location in up to three levels (province, city and an optional district)
 * and posts the choice on the bus as a City. The province list is parsed from JSON text on a
 * background thread and handed to handler. The raw JSON is kept in jsonInfo so that each province
 * click can build its city list with loadCityInfo. Cities open in the ll_city drawer and districts
 * in the rv_area_list drawer, while the province, city and cityInfo fields carry the names chosen
 * so far between clicks. Choosing a city that has no districts, or any district, posts the City
 * and leaves the screen; the back arrow first closes whichever drawer is innermost.
 */
package com.sydedex.artist.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.person.adapter.SelectCityAdapter;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.event.BusProvider;
import com.sydedex.core.util.SydedexIOUtil;
import com.sydedex.protocol.common.City;
import com.sydedex.protocol.common.CityList;
import com.sydedex.protocol.common.Province;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HYLayout(R.layout.fragment_select_city_layout)
public class SelectCityFragment extends BaseFragment {

    @HYView(R.id.rv_province_list)
    RecyclerView rv_province_list;
    @HYView(R.id.rv_city_list)
    RecyclerView rv_city_list;
    @HYView(R.id.rv_area_list)
    RecyclerView rv_area_list;
    @HYView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @HYView(R.id.cityDrawerLayout)
    DrawerLayout cityDrawerLayout;
    @HYView(R.id.ll_city)
    LinearLayout ll_city;

    LinearLayoutManager provinceLinearLayoutManager;
    LinearLayoutManager cityLinearLayoutManager;
    LinearLayoutManager areaLinearLayoutManager;

    SelectCityAdapter selectCityAdapter;
    SelectCityAdapter mSelectCityAdapter;
    SelectCityAdapter mAreaSelectCityAdapter;

    /**
     * Raw JSON from loadData. It is written on the loading thread and read by loadCityInfo on
     * later clicks, which can only come after the handler has filled the province list.
     */
    private String jsonInfo;
    /**
     * Running label made by concatenation: the province name, then the city name added, then the
     * district name added, e.g. "A", "AB", "ABC".
     */
    private String cityInfo;
    private String province;
    private String city;
    private String district;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
        initRecycleView();
        // The dialog stays up until the handler has set the province list.
        showLoadingDialog();
        initBack();
        // Parsing runs off the UI thread, and its result comes back only through handler.
        new Thread() {
            @Override
            public void run() {
                loadData();
            }
        }.start();
    }

    /**
     * Created with no Looper argument, so it uses the looper of the thread that constructs the
     * fragment, and the adapter update runs there rather than on the loading thread. msg.obj must
     * be the CityList sent by loadData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CityList cityList = (CityList)msg.obj;
            selectCityAdapter.setList(cityList.getProvinces());
            selectCityAdapter.notifyDataSetChanged();
            hideLoadingDialog();
        }
    };


    public void initBack() {
        getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the innermost open level first: the district drawer, then the city
                // drawer. Only when both are closed does the base class listener decide; if it
                // returns false, the back stack is popped or, when the stack is empty, the
                // activity is finished.
                if (cityDrawerLayout.isDrawerOpen(rv_area_list)) {
                    cityDrawerLayout.closeDrawer(rv_area_list);
                } else if (drawerLayout.isDrawerOpen(ll_city)) {
                    drawerLayout.closeDrawer(ll_city);
                } else if (!onNavigationClickListener()) {
                    if (getFragmentManager().getBackStackEntryCount() > 0)
                        getFragmentManager().popBackStack();
                    else
                        getActivity().finish();
                }
            }
        });
    }

    public void initRecycleView() {
        provinceLinearLayoutManager = new LinearLayoutManager(getActivity());
        provinceLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_province_list.setLayoutManager(provinceLinearLayoutManager);
        selectCityAdapter = new SelectCityAdapter(getActivity()) {
            @Override
            public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                super.onHYBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The province's i value is the key into the cities object of jsonInfo,
                        // and its n value becomes both the start of cityInfo and the province
                        // field.
                        mSelectCityAdapter.setList(loadCityInfo(selectCityAdapter.getList().get(position).getI()));
                        mSelectCityAdapter.notifyDataSetChanged();
                        drawerLayout.openDrawer(ll_city);
                        cityInfo = selectCityAdapter.getList().get(position).getN();
                        province = cityInfo;
                    }
                });
            }
        };
        rv_province_list.setAdapter(selectCityAdapter);

        cityLinearLayoutManager = new LinearLayoutManager(getActivity());
        cityLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_city_list.setLayoutManager(cityLinearLayoutManager);
        mSelectCityAdapter = new SelectCityAdapter(getActivity()) {
            @Override
            public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                super.onHYBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A city with a c list has districts and opens the district drawer; a city
                        // without one ends the selection here with a null district.
                        if(mSelectCityAdapter.getList().get(position).getC() != null) {
                            mAreaSelectCityAdapter.setList(mSelectCityAdapter.getList().get(position).getC());
                            mAreaSelectCityAdapter.notifyDataSetChanged();
                            cityDrawerLayout.openDrawer(rv_area_list);
                            // rebuilt from the province so a previously opened city is not kept
                            cityInfo = province + mSelectCityAdapter.getList().get(position).getN();
							city = mSelectCityAdapter.getList().get(position).getN();
                        }else {
                            // For example, province "A" and city "B" post a City with cityInfo
                            // "AB", province "A", city "B" and no district.
                            cityInfo = province + mSelectCityAdapter.getList().get(position).getN();
                            city = mSelectCityAdapter.getList().get(position).getN();
                            City city_  = City.build(cityInfo,province,city,null);
                            BusProvider.getInstance().post(city_);
                            if (getFragmentManager().getBackStackEntryCount() > 0) getFragmentManager().popBackStack();
                            else getActivity().finish();
                        }

                    }
                });
            }
        };
        rv_city_list.setAdapter(mSelectCityAdapter);

        areaLinearLayoutManager = new LinearLayoutManager(getActivity());
        areaLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_area_list.setLayoutManager(areaLinearLayoutManager);
        mAreaSelectCityAdapter = new SelectCityAdapter(getActivity()) {
            @Override
            public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                super.onHYBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Appends the district to the province-plus-city text set on the city
                        // click, e.g. "AB" plus "C" gives "ABC".
                        cityInfo = cityInfo + mAreaSelectCityAdapter.getList().get(position).getN();
						district = mAreaSelectCityAdapter.getList().get(position).getN();
			    		City city_  = City.build(cityInfo, province, city, district);
                        BusProvider.getInstance().post(city_);
                        if (getFragmentManager().getBackStackEntryCount() > 0) getFragmentManager().popBackStack();
                        else getActivity().finish();
                    }
                });
            }
        };
        rv_area_list.setAdapter(mAreaSelectCityAdapter);
    }
    /**
     * Runs on the background thread started in onViewCreated. Gson maps the whole text onto
     * CityList, whose provinces feed the first list, and the same text stays in jsonInfo for later
     * lookups.
     */
    private void loadData(){
        Gson gson = new Gson();
        jsonInfo = SydedexIOUtil.readAssertResource(getActivity(),"province");
        CityList cityList = gson.fromJson(jsonInfo,CityList.class);
        Message msg = new Message();
        msg.obj = cityList;
        handler.sendMessage(msg);
    }

    /**
     * Builds the cities of one province by hand from jsonInfo's cities object. There, each
     * province id maps to an array of objects with string fields a, b, i, n, y, z and an optional
     * c array of same-shaped child entries, which become the districts. A missing cities object or
     * id gives an empty list. getString throws on a missing field; the JSONException is caught,
     * and the entries completed before the failing one are returned without it.
     */
    public ArrayList<Province> loadCityInfo(String provinceId){
        ArrayList<Province> provinceArrayList = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(jsonInfo);
            if(jo.has("cities")) {
                jo = jo.getJSONObject("cities");
                if (jo.has(provinceId)) {
                    JSONArray ja = jo.getJSONArray(provinceId);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo1 = ja.getJSONObject(i);
                        Province pl = new Province();
                        pl.setA(jo1.getString("a"));
                        pl.setB(jo1.getString("b"));
                        pl.setI(jo1.getString("i"));
                        pl.setN(jo1.getString("n"));
                        pl.setY(jo1.getString("y"));
                        pl.setZ(jo1.getString("z"));
                        // Only one nested level is read; the children's own c arrays are not
                        // looked at.
                        if(jo1.has("c")) {
                            ArrayList<Province> provinceArrayList1 = new ArrayList<>();
                            JSONArray ja1 = jo1.getJSONArray("c");
                            for (int j = 0; j < ja1.length(); j++) {
                                Province pl2 = new Province();
                                JSONObject jo2 = ja1.getJSONObject(j);
                                pl2.setA(jo2.getString("a"));
                                pl2.setB(jo2.getString("b"));
                                pl2.setI(jo2.getString("i"));
                                pl2.setN(jo2.getString("n"));
                                pl2.setY(jo2.getString("y"));
                                pl2.setZ(jo2.getString("z"));
                                provinceArrayList1.add(pl2);
                            }
                            pl.setC(provinceArrayList1);
                        }
                        provinceArrayList.add(pl);
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return provinceArrayList;
    }

    @Override
    public String getTitle() {
        return getString(R.string.select_city);
    }

    public static Fragment newInstance() {
        Fragment fragment = new SelectCityFragment();
        return fragment;
    }


}
