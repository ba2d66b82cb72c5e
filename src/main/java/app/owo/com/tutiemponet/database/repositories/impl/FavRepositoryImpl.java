/*
 * Implements FavRepository with Sugar ORM: reads build Select queries over FavEntity, and writes
 * call save or delete on the entity itself. Every read keeps only rows whose VISIBLE column equals
 * 1, so a stored record with any other value does not appear in lists or lookups.
 */
package app.owo.com.tutiemponet.database.repositories.impl;

import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.FavRepository;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class FavRepositoryImpl implements FavRepository {

    @Override
    public List<FavEntity> getFavs() {
        List<FavEntity> favEntities = Select.from(FavEntity.class).
                and(Condition.prop("VISIBLE").eq(1)).list();
        return favEntities;
    }

    @Override
    public void saveFav(FavEntity fav) {
        // Saving and removing do not look at VISIBLE; they act on exactly the record passed in.
        fav.save();
    }

    @Override
    public void removeFav(FavEntity fav) {
        fav.delete();
    }

    @Override
    public Boolean existFav(long code) {
        List<FavEntity> favEntities = Select.from(FavEntity.class).
                where(Condition.prop("ID_FAV").eq(code)).
                and(Condition.prop("VISIBLE").eq(1)).
                list();

        // True when at least one visible row has this ID_FAV; a null or empty result gives false.
        return favEntities != null && favEntities.size() > 0;
    }

    @Override
    public FavEntity getFav(long code) {
        List<FavEntity> favEntities = Select.from(FavEntity.class).
                where(Condition.prop("ID_FAV").eq(code)).
                and(Condition.prop("VISIBLE").eq(1)).
                list();

        // If several visible rows share the code, the first one in the result list is returned; no
        // match gives null.
        return (favEntities != null && favEntities.size() > 0) ? favEntities.get(0) : null;
    }

    @Override
    public FavEntity getFavByName(String name) {
        List<FavEntity> favEntities = Select.from(FavEntity.class).
                where(Condition.prop("NAME").eq(name)).
                and(Condition.prop("VISIBLE").eq(1)).
                list();

        // Matches the NAME column exactly and returns the first visible match, or null when there
        // is none.
        return (favEntities != null && favEntities.size() > 0) ? favEntities.get(0) : null;
    }
}
