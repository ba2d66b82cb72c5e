/*
 * Declares storage operations for FavEntity records: listing them, saving or removing one, and
 * finding one by numeric code or name.
 */
package app.owo.com.tutiemponet.database.repositories;

import app.owo.com.tutiemponet.database.entities.FavEntity;

import java.util.List;

public interface FavRepository {

    List<FavEntity> getFavs();

    void saveFav(FavEntity fav);

    void removeFav(FavEntity fav);

    Boolean existFav(long code);

    FavEntity getFav(long code);

    FavEntity getFavByName(String name);
}
