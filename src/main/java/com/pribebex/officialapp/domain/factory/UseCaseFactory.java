/*
 * Lazily created singleton that owns one UserRepositoryImpl and builds interactors on top of it.
 * getInstance must run first; after that, each getter constructs a fresh use case around the
 * shared repository, so separate callers get separate use case objects that reference the same
 * repository. A few getters build composites by calling sibling getters: the enrollment list and
 * the goods home screen each get their own banner use case, and the splash use case receives city
 * and active-tab use cases through setters.
 */
package com.pribebex.officialapp.domain.factory;

import android.content.Context;

import com.pribebex.officialapp.data.UserRepositoryImpl;
import com.pribebex.officialapp.domain.interactor.ActiveTabUseCase;
import com.pribebex.officialapp.domain.interactor.ApplyUseCase;
import com.pribebex.officialapp.domain.interactor.BannerUseCase;
import com.pribebex.officialapp.domain.interactor.ChangePhoneUseCase;
import com.pribebex.officialapp.domain.interactor.CitysUseCase;
import com.pribebex.officialapp.domain.interactor.CoinRecordsUseCase;
import com.pribebex.officialapp.domain.interactor.EnrollCancelUseCase;
import com.pribebex.officialapp.domain.interactor.EnrollDetalUseCase;
import com.pribebex.officialapp.domain.interactor.EnrollListUseCase;
import com.pribebex.officialapp.domain.interactor.FeedBackCase;
import com.pribebex.officialapp.domain.interactor.FileDownLoadUseCase;
import com.pribebex.officialapp.domain.interactor.ForgotPassUseCase;
import com.pribebex.officialapp.domain.interactor.GameDownListUseCase;
import com.pribebex.officialapp.domain.interactor.GameRecordCase;
import com.pribebex.officialapp.domain.interactor.GamesUseCase;
import com.pribebex.officialapp.domain.interactor.GoodsHomeListUseCase;
import com.pribebex.officialapp.domain.interactor.GoodsHomeUseCase;
import com.pribebex.officialapp.domain.interactor.GoodsOrderDetailUseCase;
import com.pribebex.officialapp.domain.interactor.GoodsOrderUseCase;
import com.pribebex.officialapp.domain.interactor.GoodsOrdersUseCase;
import com.pribebex.officialapp.domain.interactor.GoodsUseCase;
import com.pribebex.officialapp.domain.interactor.MatchHomeUseCase;
import com.pribebex.officialapp.domain.interactor.NewListUseCase;
import com.pribebex.officialapp.domain.interactor.NewsDetialUseCase;
import com.pribebex.officialapp.domain.interactor.OrderCancelUseCase;
import com.pribebex.officialapp.domain.interactor.ProjectDetalUseCase;
import com.pribebex.officialapp.domain.interactor.RegisterUseCase;
import com.pribebex.officialapp.domain.interactor.SiftUseCase;
import com.pribebex.officialapp.domain.interactor.SplashUseCase;
import com.pribebex.officialapp.domain.interactor.UpdateEnrollUseCase;
import com.pribebex.officialapp.domain.interactor.UpdateGameRecordCase;
import com.pribebex.officialapp.domain.interactor.UploadUseCase;
import com.pribebex.officialapp.domain.interactor.UseInfoCase;
import com.pribebex.officialapp.domain.interactor.UseVipCase;
import com.pribebex.officialapp.domain.interactor.UserUpdateInfoCase;
import com.pribebex.officialapp.domain.interactor.VersionUseCase;
import com.pribebex.officialapp.domain.interactor.VideoListUseCase;
import com.pribebex.officialapp.domain.interactor.VideoMoreListUseCase;

public class UseCaseFactory {

	/**
	 * Created on the first getInstance call and kept afterwards; nothing in this class clears it.
	 */
	private static UseCaseFactory ourInstance;

	/**
	 * Typed as the concrete implementation rather than an interface; every use case built below
	 * receives this one object.
	 */
	private UserRepositoryImpl mUserDataRepository;

	/**
	 * Private, so instances come only through getInstance; the Context goes straight into the
	 * repository's constructor.
	 */
	private UseCaseFactory(Context context) {
		mUserDataRepository = new UserRepositoryImpl(context);
	}

	/**
	 * Only the first call's Context is used to build the repository. Later calls return the cached
	 * factory and ignore their argument, so passing a different Context afterwards does not change
	 * the one the repository was built with.
	 */
	public static UseCaseFactory getInstance(Context context) {
		if (ourInstance == null) {
			ourInstance = new UseCaseFactory(context);
		}
		return ourInstance;
	}

	/**
	 * Returns a new CitysUseCase per call; getSplashUseCase also calls this, which gives the
	 * splash flow its own instance.
	 */
	public CitysUseCase getCitysUseCase(){
		return  new CitysUseCase(mUserDataRepository);
	}

	/**
	 * Also used by getEnrollListUseCase to supply its sift helper.
	 */
	public SiftUseCase getSiftUseCase() {
		return new SiftUseCase(mUserDataRepository);
	}

	/**
	 * Also called by getEnrollListUseCase and getGoodsHomeUseCase, so a change here alters how
	 * both composites are built.
	 */
	public BannerUseCase getBannerUseCase() {
		return new BannerUseCase(mUserDataRepository);
	}

	/**
	 * Like the other getters, this returns a distinct object on each call: two calls give two use
	 * cases over the same repository.
	 */
	public MatchHomeUseCase getMatchHomeUseCase() {
		return new MatchHomeUseCase(mUserDataRepository);
	}

	public RegisterUseCase getRegisterUseCase() {
		return new RegisterUseCase(mUserDataRepository);
	}

	public ForgotPassUseCase getForgotPassUseCase() {
		return new ForgotPassUseCase(mUserDataRepository);
	}

	public ApplyUseCase getApplyUseCase() {
		return new ApplyUseCase(mUserDataRepository);
	}

	public EnrollCancelUseCase getEnrollCancelUseCase() {
		return new EnrollCancelUseCase(mUserDataRepository);
	}
	public UpdateEnrollUseCase getUpdateEnrollUseCase() {
		return new UpdateEnrollUseCase(mUserDataRepository);
	}

	public GamesUseCase getGameUseCase(){
		return new GamesUseCase(mUserDataRepository);
	}

	public UseInfoCase getUseInfoCase(){
		return new UseInfoCase(mUserDataRepository);
	}
	public UseVipCase getUseVipCase(){
		return new UseVipCase(mUserDataRepository);
	}
	public ChangePhoneUseCase getChangePhoneUseCase(){
		return new ChangePhoneUseCase(mUserDataRepository);
	}
	public UserUpdateInfoCase getUseUpInfoCase(){
		return new UserUpdateInfoCase(mUserDataRepository);
	}
	public UploadUseCase getUploadUseCase(){
		return new UploadUseCase(mUserDataRepository);
	}
	public GameRecordCase getGameRecordCase(){
		return new GameRecordCase(mUserDataRepository);
	}

	public UpdateGameRecordCase getUpdateGameRecordCase(){
		return new UpdateGameRecordCase(mUserDataRepository);
	}

	/**
	 * Builds its own BannerUseCase and SiftUseCase through the sibling getters, so it shares
	 * neither with instances obtained separately from getBannerUseCase or getSiftUseCase.
	 */
	public EnrollListUseCase getEnrollListUseCase(){
		return new EnrollListUseCase(mUserDataRepository,getBannerUseCase(),getSiftUseCase());
	}

	public NewListUseCase getNewListUseCase() {
		return new NewListUseCase(mUserDataRepository);
	}

	public VideoMoreListUseCase getVideoMoreListUseCase() {
		return new VideoMoreListUseCase(mUserDataRepository);
	}

	public NewsDetialUseCase getNewsDetialUseCase() {
		return new NewsDetialUseCase(mUserDataRepository);
	}

	public EnrollDetalUseCase getEnrollDetalUseCase(){
		return new EnrollDetalUseCase(mUserDataRepository);
	}
	public ProjectDetalUseCase getProjectDetalUseCase() {
		return new ProjectDetalUseCase(mUserDataRepository);
	}


    public VideoListUseCase getVideoListUseCase(){
    	return  new VideoListUseCase(mUserDataRepository);
	}

	public FeedBackCase getFeedBackCase(){
    	return new FeedBackCase(mUserDataRepository);
	}

	public VersionUseCase getVersionUseCase(){
    	return new VersionUseCase(mUserDataRepository);
	}

	public GameDownListUseCase getGameDownListUseCase(){
    	return new GameDownListUseCase(mUserDataRepository);
	}

	public GoodsUseCase getGoodsUseCase(){
		return  new GoodsUseCase(mUserDataRepository);
	}

	/**
	 * Also called by getGoodsHomeUseCase to build that composite's list helper.
	 */
	public GoodsHomeListUseCase getGoodsHomeListUseCase(){
		return  new GoodsHomeListUseCase(mUserDataRepository);
	}
	public GoodsHomeUseCase getGoodsHomeUseCase(){
		// A composite like the enrollment list: a fresh BannerUseCase and GoodsHomeListUseCase are
		// created for it, independent of any a caller fetched earlier.
		return  new GoodsHomeUseCase(mUserDataRepository,getBannerUseCase(),getGoodsHomeListUseCase());
	}

	public GoodsOrderUseCase getGoodsOrderUseCase(){
    	return  new GoodsOrderUseCase(mUserDataRepository);
	}

	public GoodsOrderDetailUseCase getGoodsOrderDetailUseCase(){
    	return new GoodsOrderDetailUseCase(mUserDataRepository);
	}

	public OrderCancelUseCase getOrderCancelUseCase(){
    	return new OrderCancelUseCase(mUserDataRepository);
	}

	public GoodsOrdersUseCase getGoodsOrdersUseCase(){
    	return new GoodsOrdersUseCase(mUserDataRepository);
	}

	public CoinRecordsUseCase getCoinRecordsUseCase(){
		return new CoinRecordsUseCase(mUserDataRepository);
    }

	public FileDownLoadUseCase getDownLoadUseCase(){
    	return  new FileDownLoadUseCase(mUserDataRepository);
	}

	/**
	 * Reachable on its own here, as a separate instance from the one wired into the splash use
	 * case.
	 */
	public ActiveTabUseCase   getActiveTabUseCase(){
		return new ActiveTabUseCase(mUserDataRepository);
	}
	/**
	 * Unlike the composites above, the splash use case takes its helpers through setters after
	 * construction, so both setters run before it is returned; a caller would otherwise receive an
	 * object without its city or active-tab helper.
	 */
	public SplashUseCase getSplashUseCase(){
		SplashUseCase splashUseCase= new SplashUseCase(mUserDataRepository);
		// Each helper is freshly built here, so the splash flow holds its own city and active-tab
		// use cases.
		splashUseCase.setCitysUseCase(getCitysUseCase());
		splashUseCase.setActiveTabUseCase(getActiveTabUseCase());
		return splashUseCase;
	}
}
