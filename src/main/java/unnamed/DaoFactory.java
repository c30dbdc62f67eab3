/*
 * Produces a data-access object over the given database, with the type chosen by kind: 0 for
 * updates, 1 for assets, any other value for JSON data. Each call builds a new instance.
 */
package unnamed;

import expo.modules.updates.db.UpdatesDatabase_Impl;

public final class DaoFactory implements NoArgFunction {
  public final int kind;

  public final UpdatesDatabase_Impl database;

  public DaoFactory(UpdatesDatabase_Impl database, int kind) {
    this.kind = kind;
    this.database = database;
  }

  @Override
  public final Object invoke() {
    UpdatesDatabase_Impl database = this.database;
    switch (this.kind) {
      case 0:
        return new UpdatesDao(database);
      case 1:
        return new AssetsDao(database);
      default:
        return new JsonDataDao(database);
    }
  }
}
