package com.seldavo.android.persistence.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, Room treats a pk of 0 as unset and assigns a key on insert.
 */
@Entity(tableName = "tier_table")
class Tier(@ColumnInfo(name = "pk") @PrimaryKey(autoGenerate = true) var pk: Int)
