package com.example.bricklog.repository;

import com.example.bricklog.model.LegoBuild;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Spring Data repository for LegoBuild records; Spring creates its implementation.
 */
public interface LegoBuildRepository extends JpaRepository<LegoBuild, Long> {
}
