/*
 * One serializable object combining company, events, counts, branch and mission trees, levels,
 * user info and news; only leaders may be absent, defaulting to null.
 */
package com.synoza.models

import com.synoza.api.responses.CompanyResponse
import com.synoza.api.responses.LevelsResponse
import com.synoza.models.branchesTree.Branch
import com.synoza.models.missionsTree.Mission
import kotlinx.serialization.Serializable

@Serializable
data class StartInfo(
    val company: CompanyResponse,
    val events: List<Event>,
    val counts: Counts,
    val branchesTree: List<Branch>,
    val levels: LevelsResponse,
    val userInfo: UserInfo,
    val news: List<News>,
    val leaders: List<Leader>? = null,
    val missionsTree: List<Mission>
)
