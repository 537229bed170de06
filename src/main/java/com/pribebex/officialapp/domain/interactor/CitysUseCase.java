/*
 * Reads citys.json from assets, parses it into flat CityDto records and links them into a tree by
 * parentId. buildUseCaseObservable then publishes two lists through CityData's static setters: the
 * tree of root nodes, and a flat list of second-level nodes with three fixed entries added at the
 * end. It emits "success" only after both lists are stored, so callers read CityData once that
 * item arrives.
 */
package com.pribebex.officialapp.domain.interactor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.utils.ResUtil;
import com.pribebex.officialapp.view.widget.citysview.data.CityData;
import com.pribebex.officialapp.view.widget.citysview.data.CityDto;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class CitysUseCase extends UseCase<String,Void> {


    public CitysUseCase(IUserRepository iUserRepository) {
        super(iUserRepository);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public Flowable<String> buildUseCaseObservable(Void aVoid) {
        return getCitys().flatMap(new Function<List<CityDto>, Publisher<String>>() {
            @Override
            public Publisher<String> apply(List<CityDto> cityDtos) throws Exception {
                List<CityDto> cityDtoList = new ArrayList<CityDto>();
                // buildByRecursive fills cityDtoList as a side effect, so the fixed entries added
                // below land after every collected node.
                List<CityDto> trees = buildByRecursive(cityDtos,cityDtoList);
                // These three entries have parent id 0 but go only into the flat list, never into
                // the tree.
                CityDto cityDto1 = new CityDto();
                cityDto1.setId(500000);
                cityDto1.setName("重庆市");
                cityDto1.setParentId(0);

                CityDto cityDto2 = new CityDto();
                cityDto2.setId(310000);
                cityDto2.setName("上海");
                cityDto2.setParentId(0);

                CityDto cityDto3 = new CityDto();
                cityDto3.setId(450000);
                cityDto3.setName("广西壮族自治区");
                cityDto3.setParentId(0);


                cityDtoList.add(cityDto1);
                cityDtoList.add(cityDto2);
                cityDtoList.add(cityDto3);
                CityData.setAllCityList(cityDtoList);
                CityData.setTreeCityList(trees);
                return  Flowable.just("success");
            }
        });
    }

    private Flowable<List<CityDto>> getCitys(){
        // Reading and parsing run on whatever thread the chain is subscribed on, which is the io
        // scheduler under the default execute. A read or parse failure reaches the subscriber as
        // onError.
        return Flowable.just("citys.json").map(new Function<String, String>() {
            @Override
            public String apply(String fileName) throws Exception {
                return ResUtil.readAssets2String(fileName);
            }
        }).flatMap(new Function<String, Flowable<List<CityDto>>>() {
            @Override
            public Flowable<List<CityDto>> apply(String json) throws Exception {
                List<CityDto> cityDtos = JSONArray.parseObject(json, new TypeReference<ArrayList<CityDto>>(){});
                return Flowable.just(cityDtos);
            }
        });
    }

    /**
     * Only nodes with parentId 0 become roots, and each is expanded starting at level 2. Each
     * findChildren call scans the full list, so the work grows roughly with the square of the node
     * count.
     */
    private  List<CityDto> buildByRecursive(List<CityDto> treeNodes,List<CityDto> cityDtoAllList) {
        List<CityDto> trees = new ArrayList<CityDto>();
        for (CityDto treeNode : treeNodes) {
            if ( 0 == treeNode.getParentId()) {
                trees.add(findChildren(treeNode,treeNodes,2,cityDtoAllList));
            }
        }
        return trees;
    }

    /**
     * At level 2, each child is linked and expanded at level 3. At level 3, children are linked
     * without recursing, so the tree keeps roots, children and grandchildren only. A child with
     * one of the five listed names is linked but kept out of the flat list. For example, root R
     * gets child C with parentId R, C goes into the flat list unless its name is listed, C's own
     * children are attached, and their children are not. The nodes are changed in place.
     */
    private  CityDto findChildren(CityDto treeNode,List<CityDto> treeNodes,int level,List<CityDto> cityDtoList) {
        for (CityDto it : treeNodes) {
            if(treeNode.getId() == it.getParentId()) {
                // A children list is created only when a match is found, so leaf nodes keep null
                // children.
                if (treeNode.getChildren() == null) {
                    treeNode.setChildren(new ArrayList<CityDto>());
                }
                if(level == 3){
                    treeNode.getChildren().add(it);
                }else{
                    if(it.getName().equals("市") || it.getName().equals("市辖区") ||
                            it.getName().equals("省直辖行政单位") || it.getName().equals("省直辖县级行政单位")
                            || it.getName().equals("县")){
                        treeNode.getChildren().add(findChildren(it,treeNodes,3,cityDtoList));
                    }else {
                        cityDtoList.add(it);
                        treeNode.getChildren().add(findChildren(it,treeNodes,3,cityDtoList));
                    }

                }

            }
        }
        return treeNode;
    }
}
