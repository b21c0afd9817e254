/*
 * Dagger module for application-wide bindings: the Application and its Context, four qualified
 * String constants, interface-to-implementation bindings for preferences, storage and data access,
 * a font configuration, and the HTTP stack. The network bindings chain together:
 * provideOkHttpClient and provideGson feed provideRetrofit along with the @BaseUrl string, and the
 * Retrofit it returns feeds provideApiService. @Singleton marks bindings for one instance per
 * scoped component.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import data.DataComponent;
import data.UserRepository;
import dagger.Module;
import dagger.Provides;
import jsonarray.JsonArrayService;
import preferences.PreferencesStore;
import preferences.SharedPreferencesStore;
import qualifiers.ApiKey;
import qualifiers.ApplicationContext;
import qualifiers.BaseUrl;
import qualifiers.PreferencesName;
import qualifiers.WebUrl;
import realm.RealmStore;
import realm.Storage;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @ApplicationContext
    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    /**
     * All four String bindings share one type, so their qualifiers are the only thing that tells
     * Dagger which String a consumer gets.
     */
    @ApiKey
    @Provides
    String provideApiKey() {
        return "ABCXYZ123TEST";
    }

    @PreferencesName
    @Provides
    String provideAppName() {
        return "ssv_android_app";
    }

    @BaseUrl
    @Provides
    String provideBaseUrl() {
        return "https://www.backend.example";
    }

    @WebUrl
    @Provides
    String provideWebUrl() {
        return "https://www.corporate.example";
    }

    /**
     * Binds the interface to SharedPreferencesStore, so consumers of PreferencesStore receive that
     * implementation; Storage and DataComponent below follow the same pattern.
     */
    @Provides
    @Singleton
    PreferencesStore providePreferencesStore(
            SharedPreferencesStore appPreferences) {
        return appPreferences;
    }

    @Provides
    @Singleton
    Storage provideStorage(RealmStore realmStore) {
        return realmStore;
    }

    @Provides
    @Singleton
    DataComponent provideDataComponent(UserRepository dataManager) {
        return dataManager;
    }

    @Provides
    @Singleton
    CalligraphyConfig provideCalligraphyConfig() {
        return new CalligraphyConfig.Builder().setDefaultFontPath("fonts/roboto/Lato-Light.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs request and response headers and bodies for every call made through this
        // client.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder().addInterceptor(logging).build();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        // Maps Java field names to lower-case underscore JSON keys; for example, a field userName
        // reads and writes the key user_name.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient client, @BaseUrl String baseUrl) {
        // Gson converts request and response bodies, and the RxJava2 adapter lets service methods
        // return RxJava types.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(
                        GsonConverterFactory.create(gson))
                .addCallAdapterFactory(
                        RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    JsonArrayService provideApiService(Retrofit retrofit) {
        // Retrofit builds a proxy that implements the JsonArrayService interface over the shared
        // client and converters.
        return retrofit.create(JsonArrayService.class);
    }
}
